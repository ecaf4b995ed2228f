/*
 * Checks the caching in ApkAnalyzerAbstractAsyncLoader. A first start loads in the background and
 * delivers the result. A stop followed by a restart delivers the same object again without calling
 * loadData a second time.
 */
package com.tallazo.apkanalyzer.bc.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tallazo.apkanalyzer.bc.business.base.task.ApkAnalyzerAbstractAsyncLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AsyncLoaderBaseTest {

    /**
     * loads counts calls to loadData. Each call returns a new Object, so object identity shows
     * whether a delivery came from the cache.
     */
    static class CountingLoader extends ApkAnalyzerAbstractAsyncLoader<Object> {
        int loads;

        CountingLoader(Context context) {
            super(context);
        }

        @Override
        public Object loadData() {
            loads++;
            return new Object();
        }
    }

    @Test
    public void restartHandsBackTheCachedResultWithoutLoadingAgain() throws InterruptedException {
        CountingLoader loader = new CountingLoader(RuntimeEnvironment.getApplication());
        List<Object> delivered = new ArrayList<>();
        loader.registerListener(0, (l, data) -> delivered.add(data));

        loader.startLoading();
        // Polls for up to 500 × 10 ms = 5 s, idling the main looper each time so the background
        // result's delivery can run.
        for (int i = 0; i < 500 && delivered.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        loader.stopLoading();
        loader.startLoading();
        // Idles in case the cached result is handed over through the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, loader.loads);
        assertEquals(2, delivered.size());
        assertSame(delivered.get(0), delivered.get(1));
    }
}

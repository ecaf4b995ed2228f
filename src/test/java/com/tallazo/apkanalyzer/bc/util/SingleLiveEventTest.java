/*
 * Checks that SingleLiveEvent delivers each value set while its observer is active exactly once,
 * and hands nothing back when the lifecycle stops and starts again. Owner is a minimal
 * LifecycleOwner whose registry the test drives by hand. Robolectric runs the test on a main
 * looper, which LiveData's setValue requires.
 */
package com.tallazo.apkanalyzer.bc.util;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.tallazo.apkanalyzer.bc.util.live.SingleLiveEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {

    static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void eachValueReachesTheObserverOnceAndIsNotRedeliveredOnRestart() {
        Owner owner = new Owner();
        // LiveData delivers only to observers whose owner is at least STARTED, so the owner is
        // resumed before any value is set.
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> seen = new ArrayList<>();
        event.observe(owner, seen::add);

        event.setValue("first");
        event.setValue("second");
        // A lifecycle restart would make plain LiveData hand the last value back.
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);

        assertEquals(List.of("first", "second"), seen);
    }
}

/*
 * A Robolectric test that installs three apps with chosen target and minimum SDKs and gives one of
 * them a store installer. It then checks StatisticsActivity's charts. Their texts are read as one
 * flat list, and assertFollows finds a heading followed by its entries and counts as one
 * consecutive run.
 */
package com.tallazo.apkanalyzer.bc.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.Screen;
import com.tallazo.apkanalyzer.bc.model.detail.AppSource;
import com.tallazo.apkanalyzer.bc.ui.activity.StatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** StatisticsActivity counts the installed apps and shows each chart's entries with their counts. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsScreenTest {

    @Test
    public void showsTheCountsOfTheInstalledApps() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Two apps target 26 and one targets 28, so that chart must read "API 26", "2", "API 28",
        // "1".
        install("org.example.a", 26);
        install("org.example.b", 26);
        install("org.example.c", 28);
        // Only org.example.c gets the store as installer, so Google Play's count under "Apps by
        // source" must be 1.
        shadowOf(pm).setInstallSourceInfo("org.example.c", "com.android.vending", "com.android.vending");
        // The total is read back from the package manager rather than assumed to be 3, so the
        // first line matches whatever it lists.
        int installed = pm.getInstalledPackages(0).size();

        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        View charts = activity.findViewById(R.id.statisticsCharts);
        // The charts are computed off the main thread, and the scroll view becomes visible when
        // they are ready.
        Screen.waitUntil(() -> activity.findViewById(R.id.statisticsScroll).getVisibility() == View.VISIBLE);

        List<String> texts = Screen.texts(charts);
        assertEquals("Installed apps: " + installed, texts.get(0));
        assertFollows(texts, "Apps by source", AppSource.GOOGLE_PLAY.toString(), "1");
        assertFollows(texts, "Apps by target SDK", "API 26", "2", "API 28", "1");
        int minSdk = texts.indexOf("Apps by minimum SDK");
        // The search starts at the minimum SDK heading, so "API 19" matches in that chart; all
        // three apps have minimum SDK 19, hence "3".
        assertFollows(texts.subList(minSdk, texts.size()), "API 19", "3");
        assertEquals(View.GONE, activity.findViewById(R.id.statisticsProgressLayout).getVisibility());
    }

    /**
     * Passes only when run appears in texts as one consecutive run in the same order; the message
     * shows the whole list when it fails.
     */
    private static void assertFollows(List<String> texts, String... run) {
        assertTrue(String.join(", ", run) + " not in " + texts, Collections.indexOfSubList(texts, List.of(run)) >= 0);
    }

    private static void install(String packageName, int targetSdk) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.targetSdkVersion = targetSdk;
        info.applicationInfo.minSdkVersion = 19;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}

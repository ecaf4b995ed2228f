/*
 * Tests the permission and statistics loaders over packages added to Robolectric's shadow package
 * manager, alongside the packages the environment already has. pkg builds a minimal PackageInfo
 * with SDK levels, and install registers each one. Totals are compared with
 * getInstalledPackages(0) rather than fixed numbers, because the environment's own packages count
 * too. The helpers find and count pick single values out of the loaders' results.
 */
package com.tallazo.apkanalyzer.bc.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.tallazo.apkanalyzer.bc.business.analysis.task.LocalPermissionsLoader;
import com.tallazo.apkanalyzer.bc.business.analysis.task.LocalStatisticsLoader;
import com.tallazo.apkanalyzer.bc.model.permissions.LocalPermissionData;
import com.tallazo.apkanalyzer.bc.model.statistics.ChartData;
import com.tallazo.apkanalyzer.bc.model.statistics.ChartEntry;
import com.tallazo.apkanalyzer.bc.model.statistics.LocalStatisticsDataWithCharts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Statistics and permission data: packages installed through the shadow package manager, read through the app's loaders. */
@RunWith(RobolectricTestRunner.class)
public class InstalledPackagesAnalysisTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Sets only the package name and SDK levels. Flags, permissions and install location keep
     * their defaults unless a test sets them.
     */
    private static PackageInfo pkg(String name, int targetSdk, int minSdk) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.targetSdkVersion = targetSdk;
        info.applicationInfo.minSdkVersion = minSdk;
        return info;
    }

    private void install(PackageInfo... infos) {
        for (PackageInfo info : infos) {
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void permissionsAreGroupedIntoGrantedAndNotGranted() {
        PackageInfo a = pkg("perm.a", 30, 21);
        a.requestedPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};
        // Flags pair index by index with requestedPermissions: CAMERA is granted for perm.a,
        // READ_CONTACTS is not.
        a.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, 0};
        PackageInfo b = pkg("perm.b", 30, 21);
        b.requestedPermissions = new String[]{Manifest.permission.CAMERA};
        b.requestedPermissionsFlags = new int[]{0};
        install(a, b);

        LocalPermissionsLoader loader = new LocalPermissionsLoader(app);
        List<int[]> progress = new ArrayList<>();
        // Records every (done, total) pair the loader reports. One report per installed package is
        // expected.
        loader.setProgressCallback((done, total) -> progress.add(new int[]{done, total}));
        List<? extends LocalPermissionData> permissions = loader.loadInBackground();

        LocalPermissionData camera = find(permissions, Manifest.permission.CAMERA);
        assertEquals(Collections.singletonList("perm.a"), camera.getGrantedPackages());
        assertEquals(Collections.singletonList("perm.b"), camera.getNotGrantedPackages());
        LocalPermissionData contacts = find(permissions, Manifest.permission.READ_CONTACTS);
        assertEquals(Collections.emptyList(), contacts.getGrantedPackages());
        assertEquals(Collections.singletonList("perm.a"), contacts.getNotGrantedPackages());
        int installed = app.getPackageManager().getInstalledPackages(0).size();
        // With n installed packages the last report is (n - 1, n), so done counts from zero. For
        // example, with 3 packages the third call reports 2 of 3.
        assertEquals(installed, progress.size());
        assertEquals(Arrays.toString(new int[]{installed - 1, installed}), Arrays.toString(progress.get(installed - 1)));
    }

    /**
     * Looks up a permission by name and throws an AssertionError listing all results when it is
     * absent, so a missing permission fails with context.
     */
    private static LocalPermissionData find(List<? extends LocalPermissionData> permissions, String name) {
        for (LocalPermissionData permission : permissions) {
            if (permission.getPermission().getName().equals(name)) {
                return permission;
            }
        }
        throw new AssertionError(name + " not in " + permissions);
    }

    @Test
    public void statisticsCountSourceSdksAndInstallLocation() {
        PackageInfo system = pkg("stats.system", 30, 21);
        // FLAG_SYSTEM places this package under the System install source.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        PackageInfo store = pkg("stats.store", 30, 26);
        store.installLocation = PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL;
        install(system, store);
        // Records the Play Store package as the installer of stats.store, which the loader is
        // expected to label Google Play.
        shadowOf(app.getPackageManager()).setInstallSourceInfo("stats.store", "com.android.vending", "com.android.vending");

        LocalStatisticsLoader loader = new LocalStatisticsLoader(app);
        // A callback is set even though this test ignores progress.
        loader.setProgressCallback((index, total) -> { });
        LocalStatisticsDataWithCharts result = loader.loadInBackground();

        assertEquals(app.getPackageManager().getInstalledPackages(0).size(), result.getData().getTotalApps());
        List<ChartData> charts = result.getCharts();
        // The charts come in a fixed order: install source, target SDK, min SDK and install
        // location.
        assertEquals(4, charts.size());
        assertEquals(1, count(charts.get(0), "Google Play"));
        // The check is at least 1 because other installed packages may also count as System.
        assertTrue(count(charts.get(0), "System") >= 1);
        // Both test packages target 30. Only stats.store has 26 as its min SDK.
        assertEquals(2, count(charts.get(1), "API 30"));
        assertEquals(1, count(charts.get(2), "API 26"));
        assertEquals(1, count(charts.get(3), "Prefer external"));
    }

    /**
     * Returns the count for a label, or 0 when the chart has no such entry, so an absent label
     * compares as zero.
     */
    private static int count(ChartData chart, String label) {
        for (ChartEntry entry : chart.getEntries()) {
            if (entry.getLabel().equals(label)) {
                return entry.getCount();
            }
        }
        return 0;
    }
}

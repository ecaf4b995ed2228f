/*
 * Checks the permission detail screen reached from the permission list. A made-up permission is
 * registered with the shadow package manager, together with three packages that request it: two
 * granted and one not. The test waits for the list to load, taps the permission's row and starts
 * the detail from the queued intent. It then reads the Details tab's fields and counts and each
 * app tab's rows, follows a row to the app detail, and recreates the activity to check the result
 * holds.
 */
package com.tallazo.apkanalyzer.bc.permission;

import static com.tallazo.apkanalyzer.bc.Screen.row;
import static com.tallazo.apkanalyzer.bc.detail.Pages.showTab;
import static com.tallazo.apkanalyzer.bc.detail.Pages.tab;
import static com.tallazo.apkanalyzer.bc.Screen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.Screen;
import com.tallazo.apkanalyzer.bc.ui.activity.PermissionActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.base.AppDetailActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.permission.detail.PermissionDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** A tapped permission of the list opens its detail: counts, the apps granted it and not granted it. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDetailScreenTest {
    /**
     * A name no real package requests, so only the three packages installed here show up under it.
     */
    static final String PERMISSION = "com.example.permission.PROBE";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registering the PermissionInfo supplies the label and description the detail shows; the
     * install flags below produce the counts 2 granted and 1 not granted.
     */
    @Before
    public void installPackages() {
        PermissionInfo permission = new PermissionInfo();
        permission.name = PERMISSION;
        permission.packageName = "com.example.owner";
        permission.nonLocalizedLabel = "Probe access";
        permission.nonLocalizedDescription = "Lets the app probe.";
        shadowOf(app.getPackageManager()).addPermissionInfo(permission);
        install("com.example.granted", "Granted App", PackageInfo.REQUESTED_PERMISSION_GRANTED);
        install("com.example.granted2", "Granted App Too", PackageInfo.REQUESTED_PERMISSION_GRANTED);
        install("com.example.denied", "Denied App", 0);
    }

    /**
     * requestedPermissions and requestedPermissionsFlags are parallel arrays: flags[0] applies to
     * PERMISSION, where REQUESTED_PERMISSION_GRANTED means granted and 0 means not granted.
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = new String[]{PERMISSION};
        info.requestedPermissionsFlags = new int[]{flags};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The tab's app list fills in asynchronously. Every label used here contains "App", so seeing
     * it means the rows are loaded; the tab is then read again because waitUntil returns no value.
     */
    private static String appsOn(AppCompatActivity detail, String tab) throws InterruptedException {
        waitUntil(() -> showTab(detail, tab).contains("App"));
        return showTab(detail, tab);
    }

    @Test
    public void tappedPermissionOpensItsCountsAndApps() throws Exception {
        AppCompatActivity list = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Rows only exist once loading ends, and the permission's row is looked up by its name.
        waitUntil(() -> list.findViewById(R.id.loadingBar).getVisibility() != View.VISIBLE);
        row(list.findViewById(R.id.recyclerView), PERMISSION).performClick();

        // The detail is built from the intent the row's click queued, so it gets exactly the
        // extras the list passes.
        ActivityController<PermissionDetailActivity> controller =
                Robolectric.buildActivity(PermissionDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        AppCompatActivity detail = controller.get();
        assertEquals("Probe access", detail.getSupportActionBar().getTitle().toString());
        String general = showTab(detail, "Details");
        assertTrue(general, general.contains("Name\n" + PERMISSION) && general.contains("Label\nProbe access")
                && general.contains("Description\nLets the app probe."));
        // The counts come straight from the install flags: two packages granted and one not
        // granted.
        assertTrue(general, general.contains("Apps granted\n2") && general.contains("Apps not granted\n1"));
        // Each row is the label followed by the package name, and the two granted apps appear in
        // the order shown.
        assertEquals("Granted App\ncom.example.granted\nGranted App Too\ncom.example.granted2", appsOn(detail, "Granted"));
        assertEquals("Denied App\ncom.example.denied", appsOn(detail, "Not granted"));

        // Tapping an app opens AppDetailActivity and passes its package under the "packageName"
        // extra.
        row(tab(detail, "Not granted").findViewById(R.id.recyclerView), "Denied App").performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.denied", next.getStringExtra("packageName"));

        AppCompatActivity turned = controller.recreate().get(); // the device is turned: the same detail shows, once
        // Exactly one "Details" label means the tabs were not added a second time alongside the
        // restored ones.
        assertEquals(1, Collections.frequency(Screen.texts(turned.getWindow().getDecorView()), "Details"));
        assertTrue(showTab(turned, "Details").contains("Apps granted\n2"));
        assertEquals("Denied App\ncom.example.denied", appsOn(turned, "Not granted"));
    }
}

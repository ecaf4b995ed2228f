/*
 * Drives AppDetailActivity and ManifestActivity under Robolectric against a signed probe APK
 * rebuilt before each test. An installed package is set up through TestApks.install and then
 * installed again with components, dates, SDK levels, a feature and a permission filled in by
 * hand. An APK file is opened by Uri without being installed. openDetail builds the detail
 * activity and waits for its progress view to go, after which pages are read as text through the
 * Pages and Screen helpers. Manifest tests reach ManifestActivity through the detail toolbar's
 * menu and check saving with the storage permission granted and denied.
 */
package com.tallazo.apkanalyzer.bc.detail;

import static com.tallazo.apkanalyzer.bc.Screen.row;
import static com.tallazo.apkanalyzer.bc.detail.Pages.showTab;
import static com.tallazo.apkanalyzer.bc.detail.Pages.tab;
import static com.tallazo.apkanalyzer.bc.Screen.waitUntil;
import static com.tallazo.apkanalyzer.bc.Screen.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelia.highlightjs.HighlightJsView;
import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.Screen;
import com.tallazo.apkanalyzer.bc.TestApks;
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.base.AppDetailActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.manifest.ManifestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/** The detail of an installed package and of an APK file, Open activity, the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailScreenTest {
    static final String PKG = "com.example.probe";
    /**
     * The APK declares only .OpenMe. .Hidden and the other components exist only in the
     * PackageInfo built by installWithComponents.
     */
    static final String MANIFEST = "<application android:label=\"Probe App\">"
            + "<activity android:name=\".OpenMe\" android:exported=\"true\"/></application>";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Expected save path: the package, versionName 1.7 from TestApks and AndroidManifest.xml,
     * joined by underscores.
     */
    private final File saved = new File(app.getExternalFilesDir(null), PKG + "_1.7_AndroidManifest.xml");
    private File apk;
    private ActivityController<AppDetailActivity> controller;

    @Before
    public void buildApk() throws Exception {
        // Three strings, which the Resources page reports as Strings 3.
        apk = TestApks.build(app.getExternalFilesDir(null), PKG, MANIFEST, Map.of("values/strings.xml",
                "<resources><string name=\"a\">A</string><string name=\"b\">B</string><string name=\"c\">C</string></resources>"));
    }

    /** TestApks.install lists no components; the package gets them here, as a device reports them. */
    private void installWithComponents() {
        // install has already registered the package. The fields set below go onto the returned
        // PackageInfo, which is installed again at the end so the shadow holds them.
        PackageInfo info = TestApks.install(PKG, "Probe App", apk);
        info.activities = new ActivityInfo[]{component(new ActivityInfo(), ".OpenMe", info),
                component(new ActivityInfo(), ".Hidden", info)};
        // singleTop is what the Activities page shows as the launch mode. .Hidden is made
        // unexported so its Open button is disabled.
        info.activities[0].launchMode = ActivityInfo.LAUNCH_SINGLE_TOP;
        info.activities[1].exported = false;
        // Noon UTC keeps the calendar day the same in time zones within 11 hours of UTC, so the
        // page shows 1/2/2020 and 3/4/2021.
        info.firstInstallTime = 1577966400000L; // 2020-01-02 12:00 UTC
        info.lastUpdateTime = 1614859200000L; // 2021-03-04 12:00 UTC
        info.applicationInfo.targetSdkVersion = 33;
        info.applicationInfo.minSdkVersion = 24;
        info.services = new ServiceInfo[]{component(new ServiceInfo(), ".SyncService", info)};
        info.receivers = new ActivityInfo[]{component(new ActivityInfo(), ".BootReceiver", info)};
        info.providers = new ProviderInfo[]{component(new ProviderInfo(), ".DataProvider", info)};
        info.receivers[0].exported = false;
        info.receivers[0].permission = "com.example.permission.BOOT";
        info.providers[0].authority = "com.example.probe.data";
        info.providers[0].writePermission = "com.example.permission.WRITE";
        FeatureInfo feature = new FeatureInfo();
        feature.name = "android.hardware.camera";
        info.reqFeatures = new FeatureInfo[]{feature};
        info.requestedPermissions = new String[]{Manifest.permission.CAMERA};
        // Flag 0 means the permission is requested but not granted.
        info.requestedPermissionsFlags = new int[]{0};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Fills in the fields every component needs: the qualified name, the package, exported true
     * unless changed later, and the package's shared ApplicationInfo.
     */
    private static <T extends ComponentInfo> T component(T component, String name, PackageInfo info) {
        component.name = PKG + name;
        component.packageName = PKG;
        component.exported = true;
        component.applicationInfo = info.applicationInfo;
        return component;
    }

    /**
     * Keeps the controller so a test can recreate the activity later. Waits until the progress
     * view is no longer visible, meaning loading has finished.
     */
    private AppCompatActivity openDetail(String packageName, Uri packagePath) throws InterruptedException {
        controller = Robolectric.buildActivity(AppDetailActivity.class,
                AppDetailActivity.createIntent(packageName, packagePath, app)).setup();
        AppCompatActivity activity = controller.get();
        waitUntil(() -> activity.findViewById(R.id.detailProgress).getVisibility() != View.VISIBLE);
        return activity;
    }

    private static MenuItem manifestItem(AppCompatActivity detail) {
        // Reads the item from the toolbar's own menu, whose visibility reflects whether a manifest
        // is offered.
        return ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_action_manifest);
    }

    @Test
    public void installedPackageShowsItsDataOnEachPage() throws Exception {
        installWithComponents();
        AppCompatActivity detail = openDetail(PKG, null);

        String general = showTab(detail, "General");
        // Page text puts each label and its value on separate lines, hence the "\n" pairs.
        assertTrue(general, general.contains("Name\nProbe App") && general.contains("Version name\n1.7"));
        assertTrue(general, general.contains("Install time\n1/2/2020") && general.contains("Last update\n3/4/2021"));
        assertTrue(general, general.contains("Activities\n2") && general.contains("Permissions\n1"));
        assertTrue(general, general.contains("Min SDK\n24") && general.contains("Target SDK\n33"));
        assertTrue(showTab(detail, "Certificate").contains("Owner\nTest Signer"));
        assertTrue(showTab(detail, "Resources").contains("Strings\n3"));
        assertPage(detail, "Activities", "OpenMe\nLaunch mode\nsingleTop\nClass name\n" + PKG + ".OpenMe\nLabel\nn/a");
        assertPage(detail, "Services", PKG + ".SyncService\nExported\nYes\nPermission\nn/a");
        assertPage(detail, "Receivers", PKG + ".BootReceiver\nExported\nNo\nPermission\ncom.example.permission.BOOT");
        assertPage(detail, "Providers", PKG + ".DataProvider\nAuthority\ncom.example.probe.data\nRead permission\nn/a"
                + "\nWrite permission\ncom.example.permission.WRITE\nExported\nYes");
        assertPage(detail, "Features", "android.hardware.camera\nRequired\nNo");
    }

    private static void assertPage(AppCompatActivity detail, String tab, String shows) {
        String page = showTab(detail, tab);
        assertTrue(page, page.contains(shows));
    }

    @Test
    public void apkFileShowsItsDataWithoutBeingInstalled() throws Exception {
        AppCompatActivity detail = openDetail(null, Uri.fromFile(apk));

        String general = showTab(detail, "General");
        assertTrue(general, general.contains("Name\nProbe App") && general.contains("Version name\n1.7"));
        // The size is shown with grouping separators, for example 12,345 bytes, matching %,d in
        // the default locale.
        assertTrue(general, general.contains("Size\n" + String.format("%,d bytes", apk.length())));
        assertTrue(showTab(detail, "Certificate").contains("Owner\nTest Signer"));
        assertTrue(showTab(detail, "Resources").contains("Strings\n3"));
        assertTrue(manifestItem(detail).isVisible());

        // recreate destroys and rebuilds the activity as a rotation would. Counting the
        // Certificate texts checks that the tabs were not added twice.
        AppCompatActivity turned = controller.recreate().get(); // the device is turned: the same detail shows, once
        waitUntil(() -> showTab(turned, "Certificate").contains("Test Signer"));
        assertEquals(1, Collections.frequency(Screen.texts(turned.getWindow().getDecorView()), "Certificate"));
    }

    @Test
    public void unreadablePackageSaysSoAndOffersNoManifest() throws Exception {
        AppCompatActivity detail = openDetail("com.example.absent", null);

        // An absent package gives no detail, so the not-loaded message shows and the manifest item
        // stays hidden.
        assertTrue(Screen.text(detail.getWindow().getDecorView()).contains(app.getString(R.string.detail_not_loaded)));
        assertFalse(manifestItem(detail).isVisible());
    }

    @Test
    public void openButtonStartsAnExportedActivityOnly() throws Exception {
        installWithComponents();
        RecyclerView rows = tab(openDetail(PKG, null), "Activities").findViewById(R.id.list);
        String open = app.getString(R.string.button_open_activity);

        // Rows are found by class name. The .Hidden row's Open button is disabled because that
        // activity is not exported.
        assertFalse(withText(row(rows, PKG + ".Hidden"), open).isEnabled());
        withText(row(rows, PKG + ".OpenMe"), open).performClick();
        assertEquals(new ComponentName(PKG, PKG + ".OpenMe"), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void openOnAnApkFilesActivityWhoseAppIsNotInstalledLeavesTheScreenRunning() throws Exception {
        AppCompatActivity detail = openDetail(null, Uri.fromFile(apk));
        RecyclerView rows = tab(detail, "Activities").findViewById(R.id.list);
        // With checkActivities on, starting a component the package manager does not know throws.
        // The APK was never installed, so .OpenMe is unknown.
        shadowOf(app).checkActivities(true); // an unknown component throws, as on a device

        withText(row(rows, PKG + ".OpenMe"), app.getString(R.string.button_open_activity)).performClick();
        // The detail screen must keep running after the failed start.
        assertFalse(detail.isFinishing());
    }

    private AppCompatActivity openManifest() throws InterruptedException {
        installWithComponents();
        AppCompatActivity detail = openDetail(PKG, null);
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_action_manifest, 0);
        // The menu action starts ManifestActivity. Its intent is read back and used to build the
        // manifest screen.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ManifestActivity.class.getName(), intent.getComponent().getClassName());
        AppCompatActivity manifest = Robolectric.buildActivity(ManifestActivity.class, intent).setup().get();
        // Waits until the code view's progress is hidden, meaning the XML has loaded.
        waitUntil(() -> manifest.findViewById(R.id.code_progress).getVisibility() != View.VISIBLE);
        return manifest;
    }

    @Test
    public void manifestShowsAndSavesWithThePermission() throws Exception {
        AppCompatActivity manifest = openManifest();
        String xml = ((HighlightJsView) manifest.findViewById(R.id.code_view)).getSource();
        assertTrue(xml, xml.contains("package=\"" + PKG + "\"") && xml.contains(".OpenMe"));

        // Granting the permission before the click lets the save run at once, without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(manifest).clickMenuItem(R.id.menu_action_view_manifest);
        shadowOf(Looper.getMainLooper()).idle();

        // The saved file must hold exactly the XML that was shown.
        assertEquals(xml, new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        assertTrue(Screen.text(manifest.getWindow().getDecorView())
                .contains(app.getString(R.string.manifest_saved, saved.getAbsolutePath())));
    }

    @Test
    public void manifestIsNotSavedWhenThePermissionIsDenied() throws Exception {
        AppCompatActivity manifest = openManifest();

        shadowOf(manifest).clickMenuItem(R.id.menu_action_view_manifest);
        // Delivers a denial by hand for the request code the click made. -1 is
        // PackageManager.PERMISSION_DENIED.
        manifest.onRequestPermissionsResult(shadowOf(manifest).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1}); // the user denies
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing is written, and the not-granted message shows instead.
        assertFalse(saved.exists());
        assertTrue(Screen.text(manifest.getWindow().getDecorView()).contains(app.getString(R.string.permission_not_granted)));
    }
}

/*
 * Robolectric tests that start every activity in the app's manifest with one shared set of extras
 * and check that Back finishes it. The demoApp setup builds and installs a small demo APK, points
 * the SD path preference at the test's files and builds a permission record, so the intent helper
 * can give every screen the data it needs. Other tests replace a screen's interstitial with one
 * whose show fails later on the main looper. They also stop and restart each screen and count the
 * ad banners under its window.
 */
package com.tallazo.apkanalyzer.bc.hub;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.Screen;
import com.tallazo.apkanalyzer.bc.TestApks;
import com.tallazo.apkanalyzer.bc.eu_consent_Helper;
import com.tallazo.apkanalyzer.bc.ApkExtractor.HomeActivity;
import com.tallazo.apkanalyzer.bc.model.detail.PermissionData;
import com.tallazo.apkanalyzer.bc.model.permissions.LocalPermissionData;
import com.tallazo.apkanalyzer.bc.ui.activity.MainActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.PermissionActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.StartActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.StatisticsActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.manifest.ManifestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Back leaves every activity of the manifest (the hub through its exit dialog's Yes), and the ads never stand in the way. */
@RunWith(RobolectricTestRunner.class)
public class BackTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Path of the demo APK built before each test, passed to screens that read a package path for
     * the manifest request.
     */
    private File apk;
    /**
     * A permission that only the demo app requests, passed as permission_args to the permission
     * detail screen.
     */
    private LocalPermissionData permission;

    @Before
    public void demoApp() throws Exception {
        // Building the APK into the test's files directory and installing it under the same
        // package name lets each screen that opens "org.example.demo" find both the package and
        // its file.
        apk = TestApks.build(app.getFilesDir(), "org.example.demo", "<application android:label=\"Demo\"/>",
                Collections.emptyMap());
        TestApks.install("org.example.demo", "Demo", apk);
        // The SD card list opens "Apk Extractor" under the SD path HomeActivity saved: keep it in the test's files.
        app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putString("path", app.getFilesDir().getPath()).commit();
        // The demo package is the only entry in the first list, and the second list starts empty.
        permission = new LocalPermissionData(
                new PermissionData("android.permission.INTERNET", "Internet", "Open network sockets"),
                new ArrayList<>(Collections.singletonList("org.example.demo")), new ArrayList<>());
    }

    /** Every extra any of the screens requires: app detail, manifest, permission detail, app info. */
    private Intent intent(String activity) {
        // One intent carries the extras of every screen, so any activity in the manifest can be
        // started with it and find what it reads.
        return new Intent().setClassName(app, activity)
                .putExtra("packageName", "org.example.demo")
                .putExtra("packageNameForManifestRequest", "org.example.demo")
                .putExtra("packagePathForManifestRequest", apk.getPath())
                .putExtra("permission_args", permission)
                .putExtra("app_name", "Demo").putExtra("package", "org.example.demo");
    }

    private ActivityInfo[] activities() throws Exception {
        // The activities are read from the app's own manifest, so a newly added activity is
        // covered by these tests without editing them.
        return app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
    }

    private Class<? extends Activity> type(String activity) throws Exception {
        // asSubclass throws if a manifest entry does not name an Activity subclass, so a wrong
        // entry fails the test early.
        return Class.forName(activity).asSubclass(Activity.class);
    }

    @Test
    public void backLeavesEveryScreen() throws Exception {
        for (ActivityInfo info : activities()) {
            Activity screen = Screen.start(type(info.name), intent(info.name));
            if (!screen.isFinishing()) { // SplashActivity leaves by itself
                // What the system calls on Back for this app (targetSdk 34, no enableOnBackInvokedCallback).
                screen.onBackPressed();
                // StartActivity asks before leaving, so Back only opens the dialog and the test
                // must tap its Yes button to finish it.
                if (screen instanceof StartActivity) {
                    ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
                }
            }
            // The activity name is the message, so a failure shows which screen stayed open.
            assertTrue(info.name, screen.isFinishing());
        }
    }

    /** An interstitial that had loaded and then fails to show, reported (as the SDK does) after show() returns. */
    private static final class FailingInterstitial extends InterstitialAd {
        /**
         * Holds the callback the screen set, because show needs it to report the failure.
         */
        private FullScreenContentCallback callback;

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            // Posting instead of calling directly reports the failure after show returns, so the
            // screen must handle a failure that arrives late.
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(
                    new AdError(1, "The ad can't be shown.", "com.google.android.gms.ads")));
        }
    }

    @Test
    public void backLeavesAScreenWhoseInterstitialFailsToShow() throws Exception {
        // Sets a non-empty network value so the screens go through their interstitial path on
        // Back.
        app.getSharedPreferences("FastSave", Context.MODE_PRIVATE).edit().putString("AD_NETWORK_TYPE", "1").commit();
        // The app is in the foreground, where the screens show a loaded interstitial.
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.STARTED);
        for (Class<? extends Activity> type : Arrays.asList(HomeActivity.class, MainActivity.class,
                PermissionActivity.class, ManifestActivity.class, StatisticsActivity.class)) {
            Activity screen = Screen.start(type, intent(type.getName()));
            // Each listed class must declare an interstitialAd field, or getDeclaredField throws
            // and the test fails for that screen.
            Field ad = type.getDeclaredField("interstitialAd");
            ad.setAccessible(true);
            ad.set(screen, new FailingInterstitial());
            screen.onBackPressed();
            // Runs the posted failure callback, after which the screen must finish by itself.
            Screen.idle();
            assertTrue(type.getSimpleName(), screen.isFinishing());
            // After a failed show, the screen must set eu_consent_Helper.canShowOpenAd back to
            // true.
            assertTrue(type.getSimpleName() + " lets app-open ads show again", eu_consent_Helper.canShowOpenAd);
        }
    }

    private static int banners(View view) {
        // Counts this view when it is a banner, then adds the counts of all children, going down
        // any depth; for example, a banner nested two layouts under the decor view counts 1.
        int count = view instanceof BaseAdView ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += banners(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    @Test
    public void aScreenShowsOneBannerAfterComingBack() throws Exception {
        // The same network value as above, plus the store-users flag that DrawerPagesTest also
        // sets.
        app.getSharedPreferences("FastSave", Context.MODE_PRIVATE).edit().putString("AD_NETWORK_TYPE", "1")
                .putBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true).commit();
        for (ActivityInfo info : activities()) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type(info.name), intent(info.name)).setup();
            // The user leaves for another screen and comes back.
            screen.pause().stop().restart().start().resume();
            Screen.idle();
            // Zero banners is allowed, but a second one after the restart means the screen added a
            // new banner without removing the old one.
            assertTrue(info.name, banners(screen.get().getWindow().getDecorView()) <= 1);
        }
    }
}

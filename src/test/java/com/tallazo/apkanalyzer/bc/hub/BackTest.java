package com.tallazo.apkanalyzer.bc.hub;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.Screen;
import com.tallazo.apkanalyzer.bc.TestApks;
import com.tallazo.apkanalyzer.bc.model.detail.PermissionData;
import com.tallazo.apkanalyzer.bc.model.permissions.LocalPermissionData;
import com.tallazo.apkanalyzer.bc.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** J22: Back leaves every activity of the manifest (the hub through its exit dialog's Yes). */
@RunWith(RobolectricTestRunner.class)
public class BackTest {

    @Test
    public void backLeavesEveryScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File apk = TestApks.build(app.getFilesDir(), "org.example.demo", "<application android:label=\"Demo\"/>",
                Collections.emptyMap());
        TestApks.install("org.example.demo", "Demo", apk);
        // The SD card list opens "Apk Extractor" under the SD path HomeActivity saved: keep it in the test's files.
        app.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putString("path", app.getFilesDir().getPath()).commit();
        LocalPermissionData permission = new LocalPermissionData(
                new PermissionData("android.permission.INTERNET", "Internet", "Open network sockets"),
                new ArrayList<>(Collections.singletonList("org.example.demo")), new ArrayList<>());
        for (ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Every extra any of the screens requires: app detail, manifest, permission detail, app info.
            Intent intent = new Intent().setClassName(app, info.name)
                    .putExtra("packageName", "org.example.demo")
                    .putExtra("packageNameForManifestRequest", "org.example.demo")
                    .putExtra("packagePathForManifestRequest", apk.getPath())
                    .putExtra("permission_args", permission)
                    .putExtra("app_name", "Demo").putExtra("package", "org.example.demo");
            Activity screen = Screen.start(Class.forName(info.name).asSubclass(Activity.class), intent);
            if (!screen.isFinishing()) { // SplashActivity leaves by itself
                // What the system calls on Back for this app (targetSdk 34, no enableOnBackInvokedCallback).
                screen.onBackPressed();
                if (screen instanceof StartActivity) {
                    ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
                }
            }
            assertTrue(info.name, screen.isFinishing());
        }
    }
}

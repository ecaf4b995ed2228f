package com.tallazo.apkanalyzer.bc.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tallazo.apkanalyzer.bc.Screen;
import com.tallazo.apkanalyzer.bc.TestApks;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** What the tools tests share: a made APK, storage access, a tap that opens the next screen, waiting. */
final class Tools {
    /** Each test has its own application. */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private Tools() {
    }

    /** A signed APK of package org.example.&lt;name&gt;, labelled label, version 1.7 (code 7). */
    static File apk(File dir, String name, String label) throws Exception {
        return TestApks.build(dir, "org.example." + name,
                "<application android:label=\"" + label + "\" />", Collections.emptyMap());
    }

    static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Environment.isExternalStorageManager reads the first external storage volume.
        ShadowEnvironment.addExternalDir("emulated");
    }

    /** Taps the view and starts the activity the tap asked for. */
    static Activity open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing opened", next != null);
        return start(next);
    }

    static Activity start(Intent intent) {
        try {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The row of a list whose texts include text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screen.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + Screen.texts(list));
    }

    static String screen(Activity activity) {
        return Screen.text(activity.getWindow().getDecorView());
    }

    static void assertSameBytes(File expected, File actual) throws Exception {
        assertTrue(actual + " missing", actual.exists());
        assertEquals(-1, Files.mismatch(expected.toPath(), actual.toPath()));
    }
}

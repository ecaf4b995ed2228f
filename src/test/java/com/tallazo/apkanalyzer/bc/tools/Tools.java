/*
 * Shared helpers for the APK tools tests. They build a signed test APK, grant storage access and
 * start HomeActivity the way the hub's card does, and they compare files byte for byte. Every
 * helper reads the current test's application, so nothing carries over between tests.
 */
package com.tallazo.apkanalyzer.bc.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.tallazo.apkanalyzer.bc.Screen;
import com.tallazo.apkanalyzer.bc.TestApks;
import com.tallazo.apkanalyzer.bc.ApkExtractor.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** What the tools tests share: a made APK, storage access, the tools' screen. */
final class Tools {
    /** Each test has its own application. */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private Tools() {
    }

    /** A signed APK of package org.example.&lt;name&gt;, labelled label, version 1.7 (code 7). */
    static File apk(File dir, String name, String label) throws Exception {
        // The label is pasted into the manifest XML as it is, so it must not contain a double
        // quote.
        return TestApks.build(dir, "org.example." + name,
                "<application android:label=\"" + label + "\" />", Collections.emptyMap());
    }

    static void grantStorage() {
        // Grants both the legacy read and write permissions and all-files access, so the storage
        // checks pass on any API level the tests run at.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Environment.isExternalStorageManager reads the first external storage volume.
        ShadowEnvironment.addExternalDir("emulated");
    }

    /** HomeActivity, the tools' screen, as the hub's card starts it. */
    static HomeActivity home() {
        return Screen.start(HomeActivity.class, new Intent(app(), HomeActivity.class));
    }

    /**
     * Checks existence first so a missing file fails with its path; otherwise Files.mismatch would
     * throw NoSuchFileException instead.
     */
    static void assertSameBytes(File expected, File actual) throws Exception {
        assertTrue(actual + " missing", actual.exists());
        // Files.mismatch returns -1 only when both files have the same length and the same bytes;
        // otherwise it returns the index of the first difference.
        assertEquals(-1, Files.mismatch(expected.toPath(), actual.toPath()));
    }
}

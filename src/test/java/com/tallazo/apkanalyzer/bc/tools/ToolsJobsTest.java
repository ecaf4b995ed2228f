/*
 * Runs each APK tool end to end from HomeActivity: storage figures, extraction, the extracted
 * list's share and delete, the obsolete-APK scan and search, moving to the SD card, and app info.
 * Test APKs are built into a temporary folder, then installed, or planted as files where each tool
 * looks for them. Storage access is granted before the tool's screen is opened, and list screens
 * that fill in asynchronously are waited on before their rows are used. No ad network is
 * configured, so no ad gate delays a screen.
 */
package com.tallazo.apkanalyzer.bc.tools;

import static com.tallazo.apkanalyzer.bc.tools.Tools.app;
import static com.tallazo.apkanalyzer.bc.tools.Tools.apk;
import static com.tallazo.apkanalyzer.bc.tools.Tools.assertSameBytes;
import static com.tallazo.apkanalyzer.bc.tools.Tools.grantStorage;
import static com.tallazo.apkanalyzer.bc.Screen.idle;
import static com.tallazo.apkanalyzer.bc.Screen.open;
import static com.tallazo.apkanalyzer.bc.Screen.row;
import static com.tallazo.apkanalyzer.bc.Screen.text;
import static com.tallazo.apkanalyzer.bc.Screen.start;
import static com.tallazo.apkanalyzer.bc.Screen.waitUntil;
import static com.tallazo.apkanalyzer.bc.tools.Tools.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.TestApks;
import com.tallazo.apkanalyzer.bc.ApkExtractor.HomeActivity;
import com.tallazo.apkanalyzer.bc.ApplicationInfo.ApplicationInfoActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

/** The APK tools, each from HomeActivity with no ad network configured (so every gate lets through). */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobsTest {
    /**
     * A new temporary folder is made for each test and deleted after it, so the built APKs never
     * leak between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Whatever name it is given, the copy always holds the Notes APK's bytes; copyFile creates the
     * missing parent folders, and each call rebuilds the APK.
     */
    private File planted(File dir, String name) throws Exception {
        File apk = apk(tmp.getRoot(), "notes", "Notes");
        File file = new File(dir, name);
        FileUtils.copyFile(apk, file);
        return file;
    }

    /**
     * Both the extractor's output and showApk's list use this folder: "App Icons" under the app's
     * external "Apk Extractor" files dir.
     */
    private static File extracted() {
        return new File(app().getExternalFilesDir("Apk Extractor"), "App Icons");
    }

    @Test
    public void homeShowsInternalStorage() {
        // 4096-byte blocks: 16 GiB in all, 6 GiB available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4_194_304, 1_572_864, 1_572_864);
        // Used space is total minus available: 16 GiB − 6 GiB = 10 GiB, which is shown in whole
        // gigabytes.
        HomeActivity home = home();
        String shown = text(home);
        assertTrue(shown, shown.contains("10 GB of 16 GB used"));
        assertTrue(shown, shown.contains("6 GB Available"));
        ProgressBar bar = home.findViewById(R.id.progress1);
        // The bar counts in whole gigabytes: its maximum is 16 and its progress is the 10 used.
        assertEquals(16, bar.getMax());
        assertEquals(10, bar.getProgress());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void extractedAppLandsWhereShowApkListsIt() throws Exception {
        File apk = apk(tmp.getRoot(), "notes", "Notes");
        // The APK must be installed as well as built, because the extractor lists installed
        // packages.
        TestApks.install("org.example.notes", "Notes", apk);
        grantStorage();
        HomeActivity home = home();
        Activity extractor = open(home, R.id.everything);
        ViewGroup apps = extractor.findViewById(R.id.extractAppList);
        // The extractor loads its app list asynchronously; the package name appears once loading
        // has finished.
        waitUntil(() -> text(extractor).contains("org.example.notes"));
        row(apps, "Notes").performClick();
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        TextView versionCode = details.findViewById(R.id.tv_details_version_code);
        // "7" is the version code of the made APK, and the field has to be visible, not merely
        // filled.
        assertEquals("7", versionCode.getText().toString());
        assertTrue(versionCode.isShown());
        details.findViewById(R.id.btn_details_extract).performClick();
        File out = new File(extracted(), "Notes.apk");
        // Extraction runs asynchronously, and the status line naming the output path signals that
        // it is done.
        waitUntil(() -> text(extractor).contains("Extracted to " + out.getPath()));
        // The extracted file is an exact copy of the installed APK.
        assertSameBytes(apk, out);

        Activity list = open(home, R.id.ExtractxSdCard);
        // The extracted list opened from the same home reads the same folder, so the new file
        // shows up there.
        assertTrue(text(list), text(list).contains("Notes.apk"));
    }

    @Test
    public void showApkSharesAndDeletes() throws Exception {
        File file = planted(extracted(), "Notes.apk");
        grantStorage();
        Activity list = open(home(), R.id.ExtractxSdCard);
        ViewGroup rows = list.findViewById(R.id.apklist);

        row(rows, "Notes.apk").findViewById(R.id.btn_share_apk).performClick();
        // Sharing starts a chooser on the application, so the intent is read from the application
        // rather than the activity.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, whose EXTRA_STREAM holds the shared file's URI.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // A content URI under the app's own package authority; querying it resolves back to the
        // shared file.
        assertEquals(app().getPackageName(), uri.getAuthority());
        try (Cursor shared = app().getContentResolver().query(uri, null, null, null, null)) {
            shared.moveToFirst();
            assertEquals("Notes.apk", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The reported size equals the planted file's length, so the URI points at that exact
            // file.
            assertEquals(file.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        row(rows, "Notes.apk").findViewById(R.id.btn_delete_apk).performClick();
        // Deleting asks for confirmation first, and only the positive button removes the file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the list refresh run, so the row is gone by the time the text is read.
        idle();
        assertFalse(file.exists());
        assertFalse(text(list), text(list).contains("Notes.apk"));
    }

    @Test
    public void obsoleteScanFindsSearchesAndDeletes() throws Exception {
        // The obsolete scan looks in the external Download folder, where both APKs are planted.
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        File notes = planted(downloads, "notes.apk");
        planted(downloads, "other.apk");
        // A preset SD card root is stored before the scan so the test can show the scan leaves it
        // unchanged.
        app().getSharedPreferences("mypref", 0).edit().putString("path", "/storage/1A2B-3C4D").commit();
        grantStorage();
        Activity obsolete = open(home(), R.id.ObsoluteXSdCard);
        // The scan runs asynchronously; seeing the second file means both have been listed.
        waitUntil(() -> text(obsolete).contains("other.apk"));
        assertTrue(text(obsolete).contains("notes.apk"));
        // The scan leaves the SD card root that showApk's move and the SD list use.
        assertEquals("/storage/1A2B-3C4D", app().getSharedPreferences("mypref", 0).getString("path", null));

        ((SearchView) obsolete.findViewById(R.id.search)).setQuery("NOTES", false);
        // The uppercase query still matches "notes.apk", so the filter ignores case; idling
        // applies the filter.
        idle();
        assertFalse(text(obsolete).contains("other.apk"));
        ViewGroup rows = obsolete.findViewById(R.id.rc);
        row(rows, "notes.apk").findViewById(R.id.btn_delete_obsolete_apk).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete runs after the confirmation, and idling lets the list update.
        idle();
        assertFalse(notes.exists());
        ((SearchView) obsolete.findViewById(R.id.search)).setQuery("", false);
        // Clearing the query shows the full list again, and the deleted file is no longer in it.
        idle();
        assertTrue(text(obsolete).contains("other.apk"));
        assertFalse(text(obsolete).contains("notes.apk"));
    }

    @Test
    public void sdCardListShowsTheMovedApk() throws Exception {
        // A temporary folder stands in for the SD card root that HomeActivity would otherwise
        // detect.
        File sdCard = tmp.newFolder("sdcard");
        // HomeActivity saves the SD card's root here when the device has one.
        app().getSharedPreferences("mypref", 0).edit().putString("path", sdCard.getPath()).commit();
        File file = planted(extracted(), "Notes.apk");
        grantStorage();
        HomeActivity home = home();
        Activity extractedList = open(home, R.id.ExtractxSdCard);
        row(extractedList.findViewById(R.id.apklist), "Notes.apk").findViewById(R.id.btn_move_apk).performClick();
        // The move needs confirmation; afterwards, idling lets it finish before the file is
        // checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The copy lands in an "Apk Extractor" folder under the stored SD root and matches the
        // extracted file byte for byte.
        assertSameBytes(file, new File(sdCard, "Apk Extractor/Notes.apk"));

        Activity sdList = open(home, R.id.sdcardLayout);
        // The SD list reads the same stored root, so it shows the moved file.
        assertTrue(text(sdList), text(sdList).contains("Notes.apk"));
    }

    @Test
    public void appInfoOpensTheTappedAppsDetails() throws Exception {
        TestApks.install("org.example.notes", "Notes", apk(tmp.getRoot(), "notes", "Notes"));
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        // Giving the installed package an activity with a MAIN/LAUNCHER filter makes a launcher
        // query return it.
        ComponentName main = new ComponentName("org.example.notes", "org.example.notes.Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);

        Activity apps = open(home(), R.id.app_info_card);
        // The click goes to the row's card view, which is the part that opens the details.
        row(apps.findViewById(R.id.recyclerView), "org.example.notes").findViewById(R.id.cardView).performClick();
        Intent details = shadowOf(apps).getNextStartedActivity();
        assertEquals(ApplicationInfoActivity.class.getName(), details.getComponent().getClassName());
        // The details screen shows the package name and the made APK's version name and code.
        String shown = text(start(details));
        assertTrue(shown, shown.contains("Package: org.example.notes"));
        assertTrue(shown, shown.contains("Version name: 1.7"));
        assertTrue(shown, shown.contains("Version code: 7"));
        // The screen's own back button finishes it.
        apps.findViewById(R.id.back_button).performClick();
        assertTrue(apps.isFinishing());
    }
}

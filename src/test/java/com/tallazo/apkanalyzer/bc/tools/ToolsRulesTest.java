/*
 * Checks the rules that the APK tools rely on. Home cards open their screens immediately even when
 * ads are configured but none is served, and they ask for storage access when it is missing. Batch
 * extraction names each file by version and counts only the copies it actually writes. The SD list
 * shares and deletes, and long lists rebind their rows correctly after scrolling. Each test
 * prepares preferences, storage and files first, then opens HomeActivity and drives the screens
 * through clicks. Intents are read back from the shadow activity.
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
import static com.tallazo.apkanalyzer.bc.Screen.waitUntil;
import static com.tallazo.apkanalyzer.bc.tools.Tools.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.Screen;
import com.tallazo.apkanalyzer.bc.TestApks;
import com.tallazo.apkanalyzer.bc.ApkExtractor.HomeActivity;
import com.tallazo.apkanalyzer.bc.ApkExtractor.ObslateApk;
import com.tallazo.apkanalyzer.bc.ApkExtractor.showApk;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The rules the APK tools rest on: ad gates, storage access, batch extraction, the SD list's delete and share. */
@RunWith(RobolectricTestRunner.class)
public class ToolsRulesTest {
    /**
     * A new temporary folder is made for each test and removed after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Idling before reading runs any work posted by the click, such as an ad gate's callback. The
     * result is the class name for an explicit intent, the action for an implicit one such as a
     * settings screen, and null when nothing was started.
     */
    private static String opened(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void adGatesLetThroughAtOnceWhenNoAdIsServed() {
        // An ad network is configured and the device online, but no ad is ever served.
        app().getSharedPreferences("FastSave", 0).edit().putString("AD_NETWORK_TYPE", "1")
                .putBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true).commit();
        grantStorage();
        HomeActivity home = home();
        // The two MainActivity classes live in different packages, so both are named in full.
        assertEquals(com.tallazo.apkanalyzer.bc.ApkExtractor.MainActivity.class.getName(), opened(home, R.id.everything));
        assertEquals(showApk.class.getName(), opened(home, R.id.ExtractxSdCard));
        assertEquals(ObslateApk.class.getName(), opened(home, R.id.ObsoluteXSdCard));
        assertEquals(com.tallazo.apkanalyzer.bc.ApplicationInfo.MainActivity.class.getName(), opened(home, R.id.app_info_card));
        // After the four cards have opened their screens, back still finishes HomeActivity
        // directly.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutStorageAccessTheCardsAskForIt() {
        // The volume gives Environment.isExternalStorageManager a storage volume to check;
        // grantStorage is deliberately not called here.
        ShadowEnvironment.addExternalDir("emulated");
        // All-files access not granted: the app-op is left at its default, so the permission decides.
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app().getApplicationInfo().uid, app().getPackageName(), AppOpsManager.MODE_DEFAULT);
        HomeActivity home = home();
        // This card starts nothing; it only shows a denial toast.
        assertNull(opened(home, R.id.everything));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
        // These two cards send the user to the all-files access settings, an implicit intent, so
        // the helper returns its action.
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, opened(home, R.id.ObsoluteXSdCard));
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, opened(home, R.id.sdcardLayout));
    }

    @Test
    public void batchExtractionSavesEveryCheckedAppUnderItsVersionedNameAndCountsTheCopiesMade() throws Exception {
        File notes = apk(tmp.getRoot(), "notes", "Notes");
        File calc = apk(tmp.getRoot(), "calc", "Calc");
        TestApks.install("org.example.notes", "Notes", notes);
        TestApks.install("org.example.calc", "Calc", calc);
        TestApks.install("org.example.clock", "Clock", apk(tmp.getRoot(), "clock", "Clock"));
        // Turning on both "vername" and "vercode" makes the saved name
        // label_versionName_VversionCode, so Notes is saved as "Notes_1.7_V7.apk".
        app().getSharedPreferences("PREF", 0).edit().putBoolean("vername", true).putBoolean("vercode", true).commit();
        File folder = new File(app().getExternalFilesDir("Apk Extractor"), "App Icons");
        // Clock's copy can't be written: a folder holds its name.
        new File(folder, "Clock_1.7_V7.apk").mkdirs();
        grantStorage();
        Activity extractor = open(home(), R.id.everything);
        ViewGroup apps = extractor.findViewById(R.id.extractAppList);
        // Rows exist only after the asynchronous load, and the last packages are waited for so
        // that all three rows are present.
        waitUntil(() -> text(extractor).contains("org.example.calc") && text(extractor).contains("org.example.clock"));

        // A long click starts selection mode and selects Notes; once that mode is on, a plain
        // click selects Calc and then Clock.
        row(apps, "Notes").performLongClick();
        idle();
        row(apps, "Calc").performClick();
        row(apps, "Clock").performClick();
        shadowOf(extractor).clickMenuItem(R.id.action_extract_selected);
        // String.valueOf protects against a null toast text while no toast has been shown yet.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Extracted"));
        assertEquals("Extracted 2 " + app().getString(R.string.extracted_apps_suffix), ShadowToast.getTextOfLatestToast());
        // The extraction's progress dialog is closed once the count is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertSameBytes(notes, new File(folder, "Notes_1.7_V7.apk"));
        assertSameBytes(calc, new File(folder, "Calc_1.7_V7.apk"));
    }

    @Test
    public void extractedListShowsTheApksOfEverySubfolder() throws Exception {
        File apk = apk(tmp.getRoot(), "notes", "Notes");
        for (String name : new String[] {"Notes.apk", "a/One.apk", "b/Two.apk"}) {
            // copyFile creates the subfolders; the list should find APKs at any depth below the
            // extracted folder.
            FileUtils.copyFile(apk, new File(app().getExternalFilesDir("Apk Extractor"), "App Icons/" + name));
        }
        grantStorage();
        Activity list = open(home(), R.id.ExtractxSdCard);
        // Rows show bare file names, so the nested files appear as "One.apk" and "Two.apk" without
        // their folders.
        assertTrue(text(list), Screen.texts(list.findViewById(R.id.apklist)).containsAll(
                Arrays.asList("Notes.apk", "One.apk", "Two.apk")));
    }

    @Test
    public void anObsoleteApkThatCannotBeDeletedKeepsItsRow() throws Exception {
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        File apk = apk(tmp.getRoot(), "notes", "Notes");
        File notes = new File(downloads, "notes.apk");
        FileUtils.copyFile(apk, notes);
        FileUtils.copyFile(apk, new File(downloads, "other.apk"));
        grantStorage();
        Activity obsolete = open(home(), R.id.ObsoluteXSdCard);
        // The file must already be listed before it is swapped out, so that its row exists to be
        // deleted.
        waitUntil(() -> text(obsolete).contains("notes.apk") && text(obsolete).contains("other.apk"));
        // What holds the name now can't be deleted: a folder with a file in it.
        notes.delete();
        // A non-empty directory cannot be removed by File.delete, so the delete fails even though
        // the name still exists.
        FileUtils.touch(new File(notes, "kept"));

        row(obsolete.findViewById(R.id.rc), "notes.apk").findViewById(R.id.btn_delete_obsolete_apk).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // When the delete fails, a toast reports it, and both the file and its row are kept.
        assertEquals("Data Not Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(notes.exists());
        assertTrue(text(obsolete), text(obsolete).contains("notes.apk") && text(obsolete).contains("other.apk"));
    }

    @Test
    public void sdCardListSharesAndDeletes() throws Exception {
        File sdCard = tmp.newFolder("sdcard");
        // The SD list reads its root from this stored path, and the APK is placed in that root's
        // "Apk Extractor" folder.
        app().getSharedPreferences("mypref", 0).edit().putString("path", sdCard.getPath()).commit();
        File file = new File(sdCard, "Apk Extractor/Notes.apk");
        FileUtils.copyFile(apk(tmp.getRoot(), "notes", "Notes"), file);
        grantStorage();
        Activity list = open(home(), R.id.sdcardLayout);
        ViewGroup rows = list.findViewById(R.id.lstApk);

        row(rows, "Notes.apk").findViewById(R.id.btn_share_sd_apk).performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (Cursor shared = app().getContentResolver().query(uri, null, null, null, null)) {
            // The query must return a row; otherwise the shared URI does not resolve to the file.
            assertTrue(uri.toString(), shared != null && shared.moveToFirst());
            assertEquals(file.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        row(rows, "Notes.apk").findViewById(R.id.btn_delete_sd_apk).performClick();
        // Deleting needs confirmation; idling lets the file removal and the list refresh finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(file.exists());
        assertFalse(text(list), text(list).contains("Notes.apk"));
    }

    @Test
    public void longApkListsScrollDownAndBack() throws Exception {
        File sdCard = tmp.newFolder("sdcard");
        app().getSharedPreferences("mypref", 0).edit().putString("path", sdCard.getPath()).commit();
        File apk = apk(tmp.getRoot(), "notes", "Notes");
        // Twenty APKs in each list make the list longer than one screen, so scrolling recycles its
        // row views.
        for (int i = 0; i < 20; i++) {
            FileUtils.copyFile(apk, new File(app().getExternalFilesDir("Apk Extractor"), "App Icons/App" + i + ".apk"));
            FileUtils.copyFile(apk, new File(sdCard, "Apk Extractor/App" + i + ".apk"));
        }
        grantStorage();
        HomeActivity home = home();
        for (int[] screen : new int[][] {{R.id.ExtractxSdCard, R.id.apklist}, {R.id.sdcardLayout, R.id.lstApk}}) {
            Activity list = open(home, screen[0]);
            ListView rows = list.findViewById(screen[1]);
            // Scrolling to the end and back hands recycled views to the first positions again.
            rows.setSelection(19);
            idle();
            rows.setSelection(0);
            idle();
            // The adapter's items are Files, and the first visible row must show the name of item
            // 0, not a name left over in a recycled view.
            assertEquals(((File) rows.getItemAtPosition(0)).getName(), Screen.texts(rows.getChildAt(0)).get(0));
        }
    }
}

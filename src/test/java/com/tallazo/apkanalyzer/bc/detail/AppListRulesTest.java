/*
 * Robolectric tests that use MainActivity's app list as a user would: open an APK chosen in the
 * system file chooser, and narrow the list with the toolbar search and the source menu. Each test
 * first sets up the shadowed platform. That is either a built test APK served under a content URI,
 * or fake packages in the shadow package manager. Then openList builds the activity and waits for
 * loading to end. The shown helper idles the main looper before reading texts, so a query or menu
 * change has reached the list before any assertion runs.
 */
package com.tallazo.apkanalyzer.bc.detail;

import static com.tallazo.apkanalyzer.bc.detail.Pages.showTab;
import static com.tallazo.apkanalyzer.bc.Screen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.Screen;
import com.tallazo.apkanalyzer.bc.TestApks;
import com.tallazo.apkanalyzer.bc.ui.activity.MainActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.base.AppDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

/** The list below AppListDetailFragment: the APK file button, the search query and the source filter. */
@RunWith(RobolectricTestRunner.class)
public class AppListRulesTest {
    /**
     * Both tests fill this application's shadow package manager and content resolver before
     * MainActivity is built, because the list reads from them during setup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity openList() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting on the progress bar instead of on rows means this also returns when the list
        // ends up empty.
        waitUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return activity;
    }

    /**
     * Reads every text under the coordinator layout, so one list holds both the rows and the
     * empty-state message.
     */
    private static List<String> shown(Activity activity) {
        // A search or menu change is not applied to the list until the main looper runs, so
        // without this idle the texts would still match the previous filter.
        shadowOf(Looper.getMainLooper()).idle();
        return Screen.texts(activity.findViewById(R.id.coordinatorLayout));
    }

    @Test
    public void pickedApkFileOpensItsDetail() throws Exception {
        // Uses AppDetailScreenTest's package and manifest, so the General tab later shows that
        // manifest's name "Probe App" and version "1.7".
        File apk = TestApks.build(app.getExternalFilesDir(null), AppDetailScreenTest.PKG, AppDetailScreenTest.MANIFEST, Map.of());
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        // The shadow resolver returns the APK's bytes for the picked URI, so the activity can open
        // the chosen file through its content resolver.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new FileInputStream(apk));
        MainActivity list = openList();

        list.findViewById(R.id.floatingActionButton).performClick();
        // The button must start the chooser for a result; the next two assertions require a
        // get-content request for the APK MIME type.
        ShadowActivity.IntentForResult picker = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("application/vnd.android.package-archive", picker.intent.getType());
        // Hands the picked URI back as the chooser's OK result, which must lead the list to start
        // the detail activity.
        shadowOf(list).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));

        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // Robolectric records the started intent but does not launch it, so the detail activity is
        // built here from that intent.
        AppCompatActivity detail = Robolectric.buildActivity(AppDetailActivity.class, detailIntent).setup().get();
        waitUntil(() -> detail.findViewById(R.id.detailProgress).getVisibility() != View.VISIBLE);
        String general = showTab(detail, "General");
        assertTrue(general, general.contains("Name\nProbe App") && general.contains("Version name\n1.7"));
    }

    @Test
    public void searchQueryAndSourceFilterNarrowTheListTogether() throws Exception {
        // One user app and two system apps, so the query and the source filter each remove a
        // different row: "NOTE" keeps Notes (user) and Pad (system), and the system filter then
        // drops Notes.
        install("org.example.notes", "Notes", 0);
        install("org.example.notepad", "Pad", ApplicationInfo.FLAG_SYSTEM);
        install("org.example.maps", "Maps", ApplicationInfo.FLAG_SYSTEM);
        MainActivity list = openList();
        Menu menu = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu();
        SearchView search = (SearchView) menu.findItem(R.id.menu_search).getActionView();

        // Pad's label has no "note", so it can match only through its package name
        // org.example.notepad; Maps matches neither its label nor its package name.
        search.setQuery("NOTE", false); // in the package name too, any case
        assertTrue(shown(list).toString(), shown(list).containsAll(List.of("Notes", "Pad")));
        assertTrue(shown(list).toString(), !shown(list).contains("Maps"));

        // The query stays in force when the source changes, so only the system app that matches
        // "NOTE" is left, which is Pad.
        menu.performIdentifierAction(R.id.menu_source_system, 0);
        assertTrue(shown(list).toString(), shown(list).contains("Pad") && !shown(list).contains("Notes"));

        // No installed app matches, so the list shows the empty_no_apps string in place of rows.
        search.setQuery("nothing like it", false);
        assertTrue(shown(list).toString(), shown(list).contains(app.getString(R.string.empty_no_apps)));

        // Clearing the query and choosing all sources must bring back all three apps and hide the
        // empty message, so neither filter lingers.
        search.setQuery("", false);
        menu.performIdentifierAction(R.id.menu_source_all, 0);
        assertTrue(shown(list).toString(), shown(list).containsAll(List.of("Notes", "Pad", "Maps")));
        assertTrue(shown(list).toString(), !shown(list).contains(app.getString(R.string.empty_no_apps)));
    }

    /**
     * The label shown in the list comes from nonLocalizedLabel, and flags decide which source
     * filter keeps the app; FLAG_SYSTEM puts it under the system source.
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}

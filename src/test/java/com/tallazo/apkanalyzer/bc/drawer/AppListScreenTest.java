/*
 * A Robolectric test that installs two fake apps, opens MainActivity and checks the screen's
 * structure. The app list fragment must sit inside AppListDetailFragment in the frame layout. Both
 * labels must appear once loading is done, and tapping a row must start AppDetailActivity with
 * that app's package name as an extra.
 */
package com.tallazo.apkanalyzer.bc.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.Screen;
import com.tallazo.apkanalyzer.bc.ui.activity.MainActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.base.AppDetailActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.base.AppListDetailFragment;
import com.tallazo.apkanalyzer.bc.ui.activity.applist.AppListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainActivity's first page lists the installed apps; a tap opens the app's detail. */
@RunWith(RobolectricTestRunner.class)
public class AppListScreenTest {

    @Test
    public void listsInstalledAppsAndATapOpensTheDetail() throws Exception {
        install("org.example.notes", "Notes");
        install("org.example.maps", "Maps");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The first page sits in frame_layout, and the list is a child fragment, so this fragment
        // must be searched through the page's child manager.
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(page instanceof AppListDetailFragment);
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.appListFragment) instanceof AppListFragment);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The apps load off the main thread, so the test waits until both labels are bound before
        // it looks at rows.
        Screen.waitUntil(() -> Screen.texts(list).contains("Notes") && Screen.texts(list).contains("Maps"));
        // Once rows are shown, the progress bar must be GONE rather than only hidden as INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        // Tapping the Notes row must start the detail with the packageName extra set to that row's
        // package, not its label.
        Screen.row(list, "Notes").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("org.example.notes", next.getStringExtra("packageName"));
    }

    /**
     * Installs a package with only a name and a nonLocalizedLabel, which is the label the list
     * shows.
     */
    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}

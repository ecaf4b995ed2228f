/*
 * Robolectric tests of the navigation drawer shared by MainActivity, StatisticsActivity and
 * PermissionActivity. The first test selects each drawer item in turn and checks which fragment
 * ends up last in the fragment manager. Reselecting the last item must keep the same fragment and
 * back stack. The second test presses Back under several ad network settings, and the third opens
 * About and Premium and checks the view intents their buttons start. Every selection is followed
 * by a looper idle, because fragment changes are committed on the main looper.
 */
package com.tallazo.apkanalyzer.bc.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.Screen;
import com.tallazo.apkanalyzer.bc.eu_consent_Helper;
import com.tallazo.apkanalyzer.bc.ui.activity.MainActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.PermissionActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.StatisticsActivity;
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.base.AppListDetailFragment;
import com.tallazo.apkanalyzer.bc.ui.activity.permission.list.LocalPermissionsFragment;
import com.tallazo.apkanalyzer.bc.ui.fragment.AboutFragment;
import com.tallazo.apkanalyzer.bc.ui.fragment.LocalStatisticsFragment;
import com.tallazo.apkanalyzer.bc.ui.fragment.PremiumFragment;
import com.tallazo.apkanalyzer.bc.ui.fragment.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The drawer pages of the three drawer screens, About's and Premium's buttons, and Back. */
@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {

    /**
     * These three screens host the same drawer, so each test runs against every one of them.
     */
    private static final List<Class<? extends AppCompatActivity>> SCREENS =
            List.of(MainActivity.class, StatisticsActivity.class, PermissionActivity.class);
    /**
     * Listed in menu order: item i of every screen's drawer must show PAGES.get(i), and the size
     * check below pins that the menu has exactly these six items.
     */
    private static final List<Class<?>> PAGES = List.of(AppListDetailFragment.class, LocalStatisticsFragment.class,
            LocalPermissionsFragment.class, AboutFragment.class, SettingsFragment.class, PremiumFragment.class);

    @Test
    public void eachDrawerItemShowsItsPage() {
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
            assertEquals(PAGES.size(), menu.size());
            for (int i = 0; i < menu.size(); i++) {
                select(activity, menu, i);
                // The message names the screen and index, so a failure shows which drawer item
                // showed the wrong page.
                assertEquals(screen.getSimpleName() + " item " + i, PAGES.get(i), shownPage(activity).getClass());
            }
            // Reselecting the shown page keeps it rather than stacking a new one.
            Fragment premium = shownPage(activity);
            // Premium is the last item and is shown now; recording the back stack depth lets the
            // test prove that a second selection adds no entry.
            int entries = activity.getSupportFragmentManager().getBackStackEntryCount();
            select(activity, menu, menu.size() - 1);
            assertEquals(premium, shownPage(activity));
            assertEquals(entries, activity.getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    @Test
    public void backLeavesEachScreenWithOrWithoutAnAdNetwork() {
        // The empty string and two non-empty values cover running with no ad network set and with
        // one set.
        for (String network : List.of("", "1", "2")) {
            // An ad network configured (and online) sends back through the ad gate; no ad is ever served.
            RuntimeEnvironment.getApplication().getSharedPreferences("FastSave", 0).edit()
                    .putString(eu_consent_Helper.adNetworkTypeKey, network)
                    .putBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true).commit();
            // Each screen is built fresh under the preferences just committed, so it reads that
            // network value.
            for (Class<? extends AppCompatActivity> screen : SCREENS) {
                AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
                // Lets work posted during setup finish before Back, so Back acts on a fully
                // started screen.
                shadowOf(Looper.getMainLooper()).idle();
                activity.onBackPressed();
                // The message names the screen and network value, because the same assertion runs
                // nine times.
                assertTrue(screen.getSimpleName() + " network " + network, activity.isFinishing());
            }
        }
    }

    @Test
    public void aboutOpensTheStorePageAndPremiumItsLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        // Calls the activity's own listener directly, which is the path a drawer tap takes.
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_about));
        shadowOf(Looper.getMainLooper()).idle();
        View about = shownPage(activity).requireView();
        assertTrue(Screen.texts(about).toString(), Screen.texts(about).contains("1.21"));
        // The store intent must target this app's own package name, so the assertion builds the
        // expected URI from getPackageName.
        Screen.withText(about, "Open in Google Play").performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                store.getDataString());

        // Premium reuses the same button text, but its intent must carry the premium_link_url
        // string instead of the store page.
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_premium));
        shadowOf(Looper.getMainLooper()).idle();
        View premium = shownPage(activity).requireView();
        assertTrue(Screen.texts(premium).contains("Premium removes the ads from the app."));
        Screen.withText(premium, "Open in Google Play").performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(activity.getString(R.string.premium_link_url), link.getDataString());
    }

    private static void select(AppCompatActivity activity, Menu menu, int index) {
        ((NavigationView.OnNavigationItemSelectedListener) activity).onNavigationItemSelected(menu.getItem(index));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page in the screen's fragment container (each screen names it differently). */
    private static Fragment shownPage(AppCompatActivity activity) {
        // The page that was just selected is the last fragment in the manager's list, which holds
        // whatever each screen's container is named.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }
}

/*
 * Robolectric tests that change switches on SettingsActivity and on the drawer's Settings page.
 * Each test then builds a new ApkExtractor.Preferences to check that it reads the changed values.
 * The second test also checks that the page starts from a stored value and refuses to turn off the
 * last file name part left on.
 */
package com.tallazo.apkanalyzer.bc.drawer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;

import com.google.android.material.navigation.NavigationView;
import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.SettingsActivity;
import com.tallazo.apkanalyzer.bc.ApkExtractor.Preferences;
import com.tallazo.apkanalyzer.bc.ui.activity.StatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What SettingsActivity and the drawer's Settings page switch is what ApkExtractor.Preferences reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Test
    public void aSwitchChangedInSettingsIsWhatPreferencesReads() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Each click flips a switch from its default: after one click the package name is shown
        // and the details-dialog switch is off, which means they start off and on.
        activity.findViewById(R.id.settings_package_name).performClick();
        activity.findViewById(R.id.settings_details_dialog).performClick();

        // A new Preferences reads only what the screen stored. App name was not touched, so
        // isAppNameShown being true is its default.
        Preferences preferences = new Preferences(activity);
        assertTrue(preferences.isPackageNameShown());
        assertFalse(preferences.isSwitchOn());
        assertTrue(preferences.isAppNameShown());
    }

    @Test
    public void theDrawerSettingsPageStartsFromWhatIsStoredAndKeepsOneFileNamePart() {
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        // The value is stored before the page is opened, so the checked state of the version code
        // switch can only come from storage.
        activity.getSharedPreferences("PREF", 0).edit().putBoolean("vercode", true).commit();
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.settings));
        shadowOf(Looper.getMainLooper()).idle();
        CompoundButton appName = activity.findViewById(R.id.settings_app_name);
        CompoundButton versionCode = activity.findViewById(R.id.settings_version_code);
        assertTrue(versionCode.isChecked());

        // Turning app name off first leaves version code as the only part on, so the second click
        // hits the last-part rule.
        appName.performClick();
        versionCode.performClick();

        // With no part the extractor's file name cannot be made, so the last one stays on.
        Preferences preferences = new Preferences(activity);
        assertFalse(preferences.isAppNameShown());
        // The switch on screen and the stored value must both stay on, so the UI and Preferences
        // agree.
        assertTrue(versionCode.isChecked());
        assertTrue(preferences.isVersionCodeShown());
    }
}

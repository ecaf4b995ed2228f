/*
 * Test helper for the tabbed detail screens. It taps a tab by its title and returns the view or
 * text of the page that is then shown.
 */
package com.tallazo.apkanalyzer.bc.detail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.Screen;

/** What a person does on the tabbed detail screens: tap a tab. */
public final class Pages {
    private Pages() {
    }

    /** Taps the tab with this title and returns its page's view (the one resumed page of the screen's pager). */
    public static View tab(AppCompatActivity activity, String title) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).view.performClick();
            }
        }
        // The pager switches pages on the main looper, so idling here is what makes the tapped
        // page the resumed one.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the activity's first fragment to be the one whose child manager holds the pager's
        // pages.
        Fragment pager = activity.getSupportFragmentManager().getFragments().get(0);
        // The pager may keep neighbouring pages created, but only the page on screen is resumed,
        // so that is how the shown page is picked.
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return page.requireView();
            }
        }
        throw new AssertionError("no page shown for " + title);
    }

    /**
     * Joins the texts of the tapped page, for example the "Name" and "Probe App" lines that
     * AppListRulesTest looks for.
     */
    public static String showTab(AppCompatActivity activity, String title) {
        return Screen.text(tab(activity, title));
    }
}

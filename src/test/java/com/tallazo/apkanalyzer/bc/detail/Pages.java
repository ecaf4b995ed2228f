package com.tallazo.apkanalyzer.bc.detail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.Screen;

import java.util.function.BooleanSupplier;

/** What a person does on the tabbed detail screens: wait for a load, tap a tab, find a row or a button. */
public final class Pages {
    private Pages() {
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the tab with this title and returns its page's view (the one resumed page of the screen's pager). */
    public static View tab(AppCompatActivity activity, String title) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Fragment pager = activity.getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return page.requireView();
            }
        }
        throw new AssertionError("no page shown for " + title);
    }

    public static String showTab(AppCompatActivity activity, String title) {
        return Screen.text(tab(activity, title));
    }

    /** The shown view with this text. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Scrolls the list down, as a person does, to the row that shows this text. */
    public static View row(RecyclerView rows, String text) {
        for (int position = 0; position < rows.getAdapter().getItemCount(); position++) {
            rows.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (Screen.texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}

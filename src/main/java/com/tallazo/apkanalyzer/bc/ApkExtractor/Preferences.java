/*
 * Gives typed read access to stored display options, purchase state, a switch and a theme index.
 * Each getter reads straight from SharedPreferences on every call, and nothing here writes a
 * value. Although it extends Activity, it is built through a plain constructor from any Context.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Read-only accessors over the "PREF" preferences file, opened in private mode. Each default
 * below applies only when the key has never been written.
 */
public class Preferences extends Activity {
    SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
    }

    public boolean isAppNameShown() {
        return prefs.getBoolean("appname", true);
    }

    /**
     * Returns the stored colour text as is, without parsing it; until one is stored it is
     * "#0063B3".
     */
    public String getCircleColor() {
        return prefs.getString("circlecolor", "#0063B3");
    }

    public boolean isModeEnabled() {
        return prefs.getBoolean("mode", false);
    }

    public boolean isPackageNameShown() {
        return prefs.getBoolean("pkgname", false);
    }

    public boolean isPurchased() {
        return prefs.getBoolean("purchase_state", false);
    }

    public boolean isSwitchOn() {
        return prefs.getBoolean("switch", true);
    }

    /**
     * The index stays 0 until a theme is stored.
     */
    public int getThemeIndex() {
        return prefs.getInt("theme", 0);
    }

    public boolean isVersionCodeShown() {
        return prefs.getBoolean("vercode", false);
    }

    public boolean isVersionNameShown() {
        return prefs.getBoolean("vername", false);
    }
}

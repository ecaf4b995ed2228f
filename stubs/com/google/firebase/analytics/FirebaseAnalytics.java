// Stand-in for Firebase Analytics (not served here): records the current screen and sends nothing.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private String currentScreenName;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only keeps the name; the real call logs a screen view.
     */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreenName = screenName;
    }

    /**
     * The screen name last passed to setCurrentScreen, or null.
     */
    public String getCurrentScreenName() {
        return currentScreenName;
    }
}

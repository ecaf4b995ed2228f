// Stand-in for AppUpdater (javiersantos/AppUpdater, not served here): finds no update and shows nothing.
package com.github.javiersantos.appupdater;

import android.content.Context;

public class AppUpdater {

    public AppUpdater(Context context) {
    }

    /**
     * No store is asked here, so no newer version is ever found and nothing is shown.
     */
    public void start() {
    }
}

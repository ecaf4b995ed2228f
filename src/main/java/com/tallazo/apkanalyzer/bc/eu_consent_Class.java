/*
 * Gates ad loading on a configured ad network and a live connection, and opens the consent screen.
 * Both are static helpers that screens call with their own context, and canShowAds reads the
 * stored network type on every call rather than a cached copy.
 */
package com.tallazo.apkanalyzer.bc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * The screens' ad and consent checks.
 */
public class eu_consent_Class {

    /**
     * Ads may load only when an ad network is configured ("1" AdMob or "2" Ad Manager, stored
     * under the network-type key) and the device is online.
     */
    public static boolean canShowAds(Context context) {
        // An unset key yields the empty string, which fails both checks below, so a fresh install
        // shows no ads.
        String networkType = FastSave.getInstance().getString(eu_consent_Helper.adNetworkTypeKey, "");
        if (!"1".equals(networkType) && !"2".equals(networkType)) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline instead of failing.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Opens the consent screen; its Accept records the choice and restarts the app.
     */
    public static void showConsentDialog(Context context, Activity activity) {
        activity.startActivity(new Intent(context, ConsentActivity.class));
    }
}

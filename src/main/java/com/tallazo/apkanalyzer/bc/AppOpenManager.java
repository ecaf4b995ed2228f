/*
 * Loads an app open ad and shows it each time the process returns to the foreground. The
 * constructor registers the object for activity callbacks, which keep currentActivity pointing at
 * the last started or resumed activity. It also registers it for process lifecycle events, whose
 * ON_START calls showAdIfAvailable(). That method shows the cached ad only when the saved
 * REMOVE_ADS flag is false, GOOGLE_PLAY_STORE_USERS_ONLY is true and
 * eu_consent_Helper.canShowOpenAd is set; in every other case it ends in loadAd(). The load
 * callback stores the ad and its load time, and isAdAvailable() uses that time to treat older ads
 * as gone.
 */
package com.tallazo.apkanalyzer.bc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so it is shared by every instance; it is true from onAdShowedFullScreenContent until
     * dismissal and stops a second show while an ad is on screen.
     */
    private static boolean isShowingAd = false;
    private final ApkAnalyzer apkAnalyzer;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    /**
     * Epoch milliseconds of the last successful load; it stays 0 until the first ad arrives, which
     * makes the age check fail.
     */
    private long loadTime = 0;

    public AppOpenManager(ApkAnalyzer apkAnalyzer) {
        this.apkAnalyzer = apkAnalyzer;
        apkAnalyzer.registerActivityLifecycleCallbacks(this);

        // ProcessLifecycleOwner sends ON_START when the app as a whole comes to the foreground,
        // not on every activity start, which is what drives onStart() below.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    private boolean isLoadTimeValid(long hours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        // The limit is strict: with hours 4 it is 14,400,000 ms, so an ad loaded 14,399,999 ms ago
        // is valid and one loaded 14,400,000 ms ago is not.
        return (dateDifference < (numMilliSecondsPerHour * hours));
    }

    public void loadAd() {
        // Skipping the request keeps a fresh cached ad instead of replacing it with another load.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                        super.onAdLoaded(appOpenAd);
                        // The outer field is named explicitly because the callback parameter has
                        // the same name and would otherwise shadow it.
                        AppOpenManager.this.appOpenAd = appOpenAd;
                        loadTime = (new Date()).getTime();
                    }

                };

        // The unit id is reread from FastSave on every load, so a newly saved id takes effect on
        // the next request.
        eu_consent_Helper.appOpenAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.appOpenAdUnitIdKey, "");

        AdRequest request = createAdRequest();
        // Loading is asynchronous: appOpenAd stays null until onAdLoaded runs, so a show attempt
        // before then falls through to another load.
        AppOpenAd.load(
                apkAnalyzer, eu_consent_Helper.appOpenAdUnitId, request,
                1, loadCallback);
    }

    // A loaded ad is only used within four hours of loading.
    public boolean isAdAvailable() {
        return appOpenAd != null && isLoadTimeValid(4);
    }

    public void showAdIfAvailable() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)
                && FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)
        ) {
            if (!isShowingAd && isAdAvailable()) {
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clearing the ad and the flag, then preloading, readies the next
                                // foreground show.
                                appOpenAd = null;
                                isShowingAd = false;
                                loadAd();
                                eu_consent_Helper.canShowOpenAd = true;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The ad that failed is dropped, so a new one is requested.
                                appOpenAd = null;
                                loadAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                isShowingAd = true;
                            }
                        };
                // When showing is not allowed, the cached ad is discarded below so that loadAd()
                // requests a new one rather than returning early on the old one.
                if (eu_consent_Helper.canShowOpenAd) {
                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    appOpenAd.show(currentActivity);
                    // Returning skips loadAd below; the next load is started from onAdDismissedFullScreenContent().
                    return;
                } else {
                    appOpenAd = null;
                    isShowingAd = false;
                }
            }
        }
        loadAd();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Tracking both started and resumed activities gives show() the activity that is currently
        // visible.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared so that a destroyed activity is not kept for the next show.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Each return to the foreground either shows the cached ad or starts a load for the next
        // time.
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }
}

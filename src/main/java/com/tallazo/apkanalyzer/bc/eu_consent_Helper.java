/*
 * Holds process-wide ad configuration as static fields. Each setting pairs a constant FastSave key
 * with a mutable String copy, and canShowOpenAd is shared between full-screen ads and the app-open
 * ad. Nothing here reads or writes storage; screens do both, so the copies are only as fresh as
 * the last screen that loaded them.
 */
package com.tallazo.apkanalyzer.bc;

/**
 * Ad settings the screens share. Each screen copies the values it uses out of FastSave on resume.
 * Values start empty, which loads no ad.
 */
public class eu_consent_Helper {

    // Ad network: "1" AdMob, "2" Ad Manager; anything else loads no ad.
    public static final String adNetworkTypeKey = "AD_NETWORK_TYPE";
    /**
     * Static and mutable, so a value one screen copies in is seen by every other screen in the
     * same process. It goes back to empty when the process restarts.
     */
    public static String adNetworkType = "";

    // Banner unit id (used for either network).
    public static final String bannerAdUnitIdKey = "BANNER_AD_UNIT_ID";
    public static String bannerAdUnitId = "";

    // Interstitial unit id.
    public static final String interstitialAdUnitIdKey = "INTERSTITIAL_AD_UNIT_ID";
    public static String interstitialAdUnitId = "";

    // Native unit id.
    public static final String nativeAdUnitIdKey = "NATIVE_AD_UNIT_ID";
    public static String nativeAdUnitId = "";

    // App-open unit id.
    public static final String appOpenAdUnitIdKey = "APP_OPEN_AD_UNIT_ID";
    public static String appOpenAdUnitId = "";

    // Rewarded unit id.
    public static final String rewardedAdUnitIdKey = "REWARDED_AD_UNIT_ID";
    public static String rewardedAdUnitId = "";

    // Extra setting.
    public static final String extraAdSettingKey = "EXTRA_AD_SETTING";
    public static String extraAdSetting = "";

    /**
     * False while a screen shows a full-screen ad, so the app-open ad does not show over it.
     */
    public static boolean canShowOpenAd = true;

    /** In-app product that removes the ads. */
    public static final String removeAdsProductId = "remove_ads";
    /** Font of the exit and purchase dialogs (src/main/assets). */
    public static final String fontAssetPath = "fonts/DejaVuSans.ttf";
    /** Store page of an app: this prefix followed by its package name. */
    public static final String storeUrlPrefix = "https://play.google.com/store/apps/details?id=";
}

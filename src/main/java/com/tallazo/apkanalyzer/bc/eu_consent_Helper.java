package com.tallazo.apkanalyzer.bc;

/**
 * Ad settings the screens share. Each screen copies the values it uses out of FastSave on resume,
 * under its own names; the key names of one setting all hold the same FastSave key, so every
 * screen reads the value stored once. Values start empty, which loads no ad.
 */
public class eu_consent_Helper {

    // FastSave keys, one per setting.
    private static final String KEY_NETWORK_TYPE = "AD_NETWORK_TYPE";
    private static final String KEY_BANNER = "BANNER_AD_UNIT_ID";
    private static final String KEY_INTERSTITIAL = "INTERSTITIAL_AD_UNIT_ID";
    private static final String KEY_NATIVE = "NATIVE_AD_UNIT_ID";
    private static final String KEY_APP_OPEN = "APP_OPEN_AD_UNIT_ID";
    private static final String KEY_REWARDED = "REWARDED_AD_UNIT_ID";
    private static final String KEY_EXTRA = "EXTRA_AD_SETTING";

    // Ad network: "1" AdMob, "2" Ad Manager; anything else loads no ad.
    public static final String adNetworkTypeKey = KEY_NETWORK_TYPE;
    public static final String AD_NETWORK_TYPE_KEY = KEY_NETWORK_TYPE;
    public static final String KEY_AD_NETWORK_TYPE = KEY_NETWORK_TYPE;
    public static final String adModeKey = KEY_NETWORK_TYPE;
    public static final String PREF_AD_NETWORK = KEY_NETWORK_TYPE;
    public static final String adProviderKey = KEY_NETWORK_TYPE;
    public static final String ACTIVE_ADS_NETWORK = KEY_NETWORK_TYPE;
    public static String adNetworkType = "";
    public static String adMode = "";
    public static String adNetwork = "";
    public static String adProvider = "";
    public static String activeAdsNetwork = "";

    // Banner unit id (used for either network).
    public static final String bannerAdUnitIdKey = KEY_BANNER;
    public static final String BANNER_AD_UNIT_KEY = KEY_BANNER;
    public static final String adAppIdKey = KEY_BANNER;
    public static final String PREF_AD_CONFIG_PRIMARY = KEY_BANNER;
    public static final String BANNER_AD_ID_KEY = KEY_BANNER;
    public static final String adManagerBannerIdKey = KEY_BANNER;
    public static final String KEY_AD_MANAGER_BANNER_ID = KEY_BANNER;
    public static final String TOP_BANNER_DFP_ID = KEY_BANNER;
    public static String bannerAdUnitId = "";
    public static String adAppId = "";
    public static String adConfigPrimary = "";
    public static String bannerAdId = "";
    public static String adManagerBannerId = "";
    public static String topBannerDfpId = "";

    // Interstitial unit id.
    public static final String interstitialAdUnitIdKey = KEY_INTERSTITIAL;
    public static final String INTERSTITIAL_AD_UNIT_KEY = KEY_INTERSTITIAL;
    public static final String PREF_INTERSTITIAL_AD_UNIT_ID = KEY_INTERSTITIAL;
    public static final String interstitialAdIdKey = KEY_INTERSTITIAL;
    public static final String KEY_INTERSTITIAL_AD_ID = KEY_INTERSTITIAL;
    public static final String INTERSTITIAL_AD_ID_KEY = KEY_INTERSTITIAL;
    public static final String adConfigKeyOne = KEY_INTERSTITIAL;
    public static final String firstExtraAdValueKey = KEY_INTERSTITIAL;
    public static final String BOTTOM_BANNER_DFP_ID = KEY_INTERSTITIAL;
    public static String interstitialAdUnitId = "";
    public static String interstitialAdId = "";
    public static String adConfigValueOne = "";
    public static String firstExtraAdValue = "";
    public static String bottomBannerDfpId = "";

    // Native unit id.
    public static final String nativeAdUnitIdKey = KEY_NATIVE;
    public static final String NATIVE_AD_UNIT_KEY = KEY_NATIVE;
    public static final String PREF_NATIVE_AD_UNIT_ID = KEY_NATIVE;
    public static final String nativeAdIdKey = KEY_NATIVE;
    public static final String KEY_NATIVE_AD_ID = KEY_NATIVE;
    public static final String NATIVE_AD_ID_KEY = KEY_NATIVE;
    public static final String adConfigKeyTwo = KEY_NATIVE;
    public static final String secondExtraAdValueKey = KEY_NATIVE;
    public static final String NATIVE_OPTIONS_DFP_ID = KEY_NATIVE;
    public static String nativeAdUnitId = "";
    public static String nativeAdId = "";
    public static String adConfigValueTwo = "";
    public static String secondExtraAdValue = "";
    public static String nativeOptionsDfpId = "";

    // App-open unit id (AppOpenManager reads openAdUnitId).
    public static final String openAdUnitIdKey = KEY_APP_OPEN;
    public static final String appOpenAdUnitIdKey = KEY_APP_OPEN;
    public static final String APP_OPEN_AD_UNIT_KEY = KEY_APP_OPEN;
    public static final String appOpenAdIdKey = KEY_APP_OPEN;
    public static final String KEY_APP_OPEN_AD_ID = KEY_APP_OPEN;
    public static final String APP_OPEN_AD_ID_KEY = KEY_APP_OPEN;
    public static final String PREF_AD_CONFIG_SECONDARY = KEY_APP_OPEN;
    public static final String adConfigKeyThree = KEY_APP_OPEN;
    public static final String thirdExtraAdValueKey = KEY_APP_OPEN;
    public static final String SPLASH_DFP_ID = KEY_APP_OPEN;
    public static String openAdUnitId = "";
    public static String appOpenAdUnitId = "";
    public static String appOpenAdId = "";
    public static String adConfigSecondary = "";
    public static String adConfigValueThree = "";
    public static String thirdExtraAdValue = "";
    public static String splashDfpId = "";

    // Rewarded unit id.
    public static final String rewardedAdUnitIdKey = KEY_REWARDED;
    public static final String REWARDED_AD_UNIT_KEY = KEY_REWARDED;
    public static final String rewardedAdIdKey = KEY_REWARDED;
    public static final String KEY_REWARDED_AD_ID = KEY_REWARDED;
    public static final String REWARDED_AD_ID_KEY = KEY_REWARDED;
    public static final String PREF_AD_CONFIG_TERTIARY = KEY_REWARDED;
    public static final String adConfigKeyFour = KEY_REWARDED;
    public static final String fourthExtraAdValueKey = KEY_REWARDED;
    public static final String HOME_FOOTER_BANNER_DFP_ID = KEY_REWARDED;
    public static String rewardedAdUnitId = "";
    public static String rewardedAdId = "";
    public static String adConfigTertiary = "";
    public static String adConfigValueFour = "";
    public static String fourthExtraAdValue = "";
    public static String homeFooterBannerDfpId = "";

    // Extra setting.
    public static final String extraAdUnitIdKey = KEY_EXTRA;
    public static final String MAX_VERSION_CODE = KEY_EXTRA;
    public static String extraAdUnitId = "";
    public static String maxVersionCode = "";
    public static String adsExtraConfig = "";
    public static String adConfigExtra = "";
    public static String customAdSetting = "";
    public static String adExtraSetting = "";
    public static String selfKeyedAdConfig = "";
    public static String extraAdSetting = "";
    public static String storedAdSetting = "";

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

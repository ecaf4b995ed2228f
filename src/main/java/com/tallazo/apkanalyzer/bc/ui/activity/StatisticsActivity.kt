/*
 * Hosts a navigation drawer whose items swap fragments into one frame, and runs an ad flow around
 * it. On every resume, ad unit IDs and the network type are copied from FastSave into
 * eu_consent_Helper. initAds then either hides the banner, asks for consent, or loads a native ad
 * plus an interstitial of the matching network kind. The load callbacks store the loaded ads in
 * this activity's fields. A back press reads those fields to decide whether to show an
 * interstitial, whose callbacks end the activity through exitActivity and restore the shared
 * canShowOpenAd flag.
 */
package com.tallazo.apkanalyzer.bc.ui.activity

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.appizona.yehiahd.fastsave.FastSave
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.navigation.NavigationView
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.eu_consent_Class
import com.tallazo.apkanalyzer.bc.eu_consent_Helper
import com.tallazo.apkanalyzer.bc.ui.activity.dialog.FeatureDialog
import com.tallazo.apkanalyzer.bc.ui.activity.dialog.PromoDialog
import com.tallazo.apkanalyzer.bc.ui.fragment.AboutFragment
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.base.AppListDetailFragment
import com.tallazo.apkanalyzer.bc.ui.activity.permission.list.LocalPermissionsFragment
import com.tallazo.apkanalyzer.bc.ui.fragment.LocalStatisticsFragment
import com.tallazo.apkanalyzer.bc.ui.fragment.PremiumFragment
import com.tallazo.apkanalyzer.bc.ui.fragment.SettingsFragment

/**
 * The activity is its own drawer item listener; onCreate registers it with nav_view.
 */
class StatisticsActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    PromoDialog.PromoDialogController, FeatureDialog.FeatureDialogController {

    /**
     * The native ad currently on screen. onNativeAdLoaded destroys the previous one before
     * replacing it, and onPause destroys and clears it.
     */
    var nativeAd: NativeAd? = null
    /**
     * Assigned in onCreate; onNativeAdLoaded sets it to GONE once an ad view has been placed.
     */
    var nativeAdContainer: RelativeLayout? = null
    /**
     * The four request fields are rebuilt on every load call and only serve to pass the request
     * into that call.
     */
    private var nativeAdRequest: AdRequest? = null
    private var adManagerNativeRequest: AdManagerAdRequest? = null
    private var interstitialAdRequest: AdRequest? = null
    private var adManagerInterstitialRequest: AdManagerAdRequest? = null
    /**
     * Holds a loaded AdMob interstitial that has not been shown yet. It is null before the load
     * callback fires, after a failed load, and after the ad has been shown.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * The Ad Manager counterpart of interstitialAd, with the same null states.
     */
    var adManagerInterstitialAd: AdManagerInterstitialAd? = null
    /**
     * Only hideBannerAd assigns this field.
     */
    private var bannerLayout: RelativeLayout? = null

    /**
     * Runs when ads are removed, when consent forbids them, or when the store-user flag is off.
     */
    private fun hideBannerAd() {
        findViewById<RelativeLayout>(R.id.adLayout).also { bannerLayout = it }.visibility = View.GONE
    }

    /**
     * Used by loadAds when adNetworkType is "2". The interstitial unit ID comes from the value
     * onResume copied into eu_consent_Helper.
     */
    private fun loadAdManagerInterstitial() {
        try {
            // An "npa" extra of "1" passed to the AdMob adapter asks for non-personalized ads.
            // Only the SHOW_NON_PERSONALIZE_ADS branch attaches it.
            val requestNPA = Bundle()
            requestNPA.putString("npa", "1")
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                AdManagerAdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java, requestNPA
                ).build().also { adManagerInterstitialRequest = it }
            } else {
                AdManagerAdRequest.Builder().build().also {
                    adManagerInterstitialRequest = it
                }
            }
            // The load is asynchronous. Until a callback runs, adManagerInterstitialAd keeps its
            // previous value, so a back press soon after resume can still find it null.
            AdManagerInterstitialAd.load(this,
                eu_consent_Helper.interstitialAdUnitId,
                adManagerInterstitialRequest!!,
                object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Clearing the field makes showInterstitialIfReady fall through to
                        // exitActivity.
                        adManagerInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                        adManagerInterstitialAd = interstitialAd
                    }
                })
        } catch (e: Exception) {
            // Exceptions thrown while building the request or starting the load are printed, and
            // the ad field is left unchanged.
            e.printStackTrace()
        }
    }

    /**
     * The AdMob version of loadAdManagerInterstitial, chosen by loadAds when adNetworkType is "1".
     */
    private fun loadInterstitial() {
        try {
            val requestNPA = Bundle()
            requestNPA.putString("npa", "1")
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java, requestNPA
                ).build().also { interstitialAdRequest = it }
            } else {
                AdRequest.Builder().build().also {
                    interstitialAdRequest = it
                }
            }
            InterstitialAd.load(this,
                eu_consent_Helper.interstitialAdUnitId,
                interstitialAdRequest!!,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        interstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // The callback parameter has the same name as the field, so the qualifier
                        // is needed to reach the field.
                        this@StatisticsActivity.interstitialAd = interstitialAd
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: REMOVE_ADS is false, ads are allowed, the type is "2" and no Ad Manager ad has
     * loaded. showInterstitialIfReady then falls through to exitActivity, which sets canShowOpenAd
     * to true. With type "1" and no loaded ad, only the first finish() runs.
     */
    override fun onBackPressed() {
        finish()
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            // With ads allowed, the interstitial is tried when an AdMob one has loaded or the
            // network is Ad Manager ("2"); without ads allowed, exitActivity runs. With REMOVE_ADS
            // set, only the finish() above runs and canShowOpenAd is left as it is.
            if (eu_consent_Class.canShowAds(this@StatisticsActivity)) {
                if (interstitialAd != null || eu_consent_Helper.adNetworkType == "2") {
                    showInterstitialIfReady()
                }
            } else {
                exitActivity()
            }
        }
    }

    /**
     * Shows an interstitial only when the current network's ad is loaded and the whole app process
     * is at least STARTED, that is, in the foreground. Otherwise it ends in exitActivity. For a
     * type other than "1" or "2" it returns without touching canShowOpenAd.
     */
    private fun showInterstitialIfReady() {
        if (eu_consent_Helper.adNetworkType == "1") {
            if (interstitialAd != null && ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(
                    Lifecycle.State.STARTED
                )
            ) {
                showLoadedInterstitial()
                return
            }
        } else if (eu_consent_Helper.adNetworkType == "2") {
            if (adManagerInterstitialAd != null && ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(
                    Lifecycle.State.STARTED
                )
            ) {
                showLoadedInterstitial()
                return
            }
        } else {
            return
        }
        // Reached when the matching ad is missing or the process is below STARTED, for example
        // type "1" with interstitialAd still null.
        exitActivity()
    }

    /**
     * Requests one native ad for nativeAdUnitId and hands each loaded ad to the companion's
     * onNativeAdLoaded. The NPA flag and the network type together choose one of four request
     * kinds. For any other type no request is built and loadAd is never called.
     */
    private fun loadNativeAd() {
        val builder = AdLoader.Builder(this, eu_consent_Helper.nativeAdUnitId)
        builder.forNativeAd { nativeAd: NativeAd ->
            onNativeAdLoaded(
                this@StatisticsActivity,
                nativeAd,
            )
        }
        // Video native ads start muted.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
        builder.withNativeAdOptions(adOptions)
        // The listener overrides nothing, so a failed load leaves the current ad view as it is.
        val adLoader = builder.withAdListener(object : AdListener() {}).build()
        val requestNPA = Bundle()
        requestNPA.putString("npa", "1")
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            if (eu_consent_Helper.adNetworkType == "1") {
                AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java, requestNPA
                ).build().also { nativeAdRequest = it }
            } else if (eu_consent_Helper.adNetworkType == "2") {
                AdManagerAdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java, requestNPA
                ).build().also { adManagerNativeRequest = it }
            }
        } else {
            if (eu_consent_Helper.adNetworkType == "1") {
                AdRequest.Builder().build().also { nativeAdRequest = it }
            } else if (eu_consent_Helper.adNetworkType == "2") {
                AdManagerAdRequest.Builder().build().also {
                    adManagerNativeRequest = it
                }
            }
        }
        // This repeats the type check above, so each loadAd call uses the request that the
        // matching branch just built.
        if (eu_consent_Helper.adNetworkType == "1") {
            adLoader.loadAd(nativeAdRequest!!)
        } else if (eu_consent_Helper.adNetworkType == "2") {
            adLoader.loadAd(adManagerNativeRequest!!)
        }
    }

    /**
     * Called from every onResume. Example: an EEA user who has already set consent and can see ads
     * skips the dialog and reaches loadAds. An EEA user without ADS_CONSENT_SET gets the dialog
     * instead.
     */
    private fun initAds() {
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) || !eu_consent_Class.canShowAds(this@StatisticsActivity)) {
            hideBannerAd()
        } else {
            if (FastSave.getInstance().getBoolean("EEA_USER", false) && !FastSave.getInstance()
                    .getBoolean("ADS_CONSENT_SET", false)
            ) {
                // This method loads no ads on this path.
                eu_consent_Class.showConsentDialog(this@StatisticsActivity, this@StatisticsActivity)
            } else {
                loadAds()
            }
        }
    }

    /**
     * Ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is true. In that case the native ad is
     * always requested, and the interstitial kind follows adNetworkType. When the flag is false,
     * only the banner is hidden.
     */
    private fun loadAds() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            loadNativeAd()
            if (eu_consent_Helper.adNetworkType == "1") {
                loadInterstitial()
            } else if (eu_consent_Helper.adNetworkType == "2") {
                loadAdManagerInterstitial()
            }
        } else {
            hideBannerAd()
        }
    }

    /**
     * Sets canShowOpenAd back to true before finishing, which undoes the false that
     * showLoadedInterstitial stores while an interstitial is up.
     */
    private fun exitActivity() {
        eu_consent_Helper.canShowOpenAd = true
        finish()
    }

    /**
     * Attaches a full-screen callback, then shows the ad with this activity as host. Dismissal and
     * a failed show both end in exitActivity, which closes the activity once the ad is gone.
     */
    private fun showLoadedInterstitial() {
        if (eu_consent_Helper.adNetworkType == "1") {
            if (interstitialAd != null) {
                // The callback is set before show() so that events from this show reach it.
                interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.e("TAG", "The ad was dismissed.")
                        exitActivity()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when fullscreen content failed to show.
                        Log.e("TAG", "The ad failed to show.")
                        exitActivity()
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitialAd = null
                        Log.e("TAG", "The ad was shown.")
                    }
                }
            }
            interstitialAd!!.show(this@StatisticsActivity)
        } else if (eu_consent_Helper.adNetworkType == "2") {
            if (adManagerInterstitialAd != null) {
                adManagerInterstitialAd!!.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.e("TAG", "The ad was dismissed.")
                            exitActivity()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when fullscreen content failed to show.
                            Log.e("TAG", "The ad failed to show.")
                            exitActivity()
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            adManagerInterstitialAd = null
                            Log.e("TAG", "The ad was shown.")
                        }
                    }
            }
            adManagerInterstitialAd!!.show(this@StatisticsActivity)
        } else {
            // An unknown type returns before the flag change below, so canShowOpenAd is left
            // untouched.
            return
        }
        // The flag stays false from the moment an ad is shown until exitActivity sets it back on
        // dismissal or on a failed show.
        eu_consent_Helper.canShowOpenAd = false
    }

    /**
     * Binds each asset view from the ad_unified layout to its slot on the NativeAdView, then fills
     * those views from the ad. Headline and media are always set. A missing icon uses GONE, so it
     * frees its space, while every other missing asset uses INVISIBLE, so the layout keeps its
     * space.
     */
    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {

        // Set the media view.
        adView.mediaView = adView.findViewById(R.id.ad_media)

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // The headline and media content are guaranteed to be in every NativeAd.
        (adView.headlineView as TextView).text = nativeAd.headline
        // mediaContent is force-unwrapped here and again when the video controller is read below.
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent!!)

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon!!.drawable
            )
            adView.iconView!!.visibility = View.VISIBLE
        }
        if (nativeAd.price == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }
        if (nativeAd.store == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }
        if (nativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar?)?.rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)

        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        val videoController = nativeAd.mediaContent!!.videoController

        // The callbacks object overrides no methods, so it reacts to no video events.
        if (videoController.hasVideoContent()) {

            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            videoController.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {}

        }

    }

    /**
     * Replaces the frame only when the chosen fragment isn't already visible, so tapping the
     * current item again adds no duplicate back-stack entry. Returning true marks the item as
     * selected in the NavigationView.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // fromItemId uses first(), which throws NoSuchElementException for an ID not in its list,
        // so every menu item ID must match a wrapper.
        val navigationWrapper = NavigationFragmentWrapper.fromItemId(item.itemId)
        if (!navigationWrapper.isFragmentShown(supportFragmentManager)) {
            navigationWrapper.show(supportFragmentManager)
        }
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must provide toolbar, drawer_layout, nav_view, nativeAdContainer and
        // fragment_frame, which are looked up below and in the wrapper.
        setContentView(R.layout.activity_apk_statstics)

        findViewById<Toolbar>(R.id.toolbar).also {
            it.title = "Apk Statstics"
            setSupportActionBar(it)
        }
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        val actionBarDrawerToggle =
            ActionBarDrawerToggle(
                this,
                drawerLayout,
                findViewById(R.id.toolbar),
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )
        drawerLayout.addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState()
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(null)
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)

        // Each new instance starts with the flag set to true.
        eu_consent_Helper.canShowOpenAd = true
        nativeAdContainer = findViewById(R.id.nativeAdContainer)

        // Only create new fragment when its the first time created
        if (savedInstanceState == null) {
            findViewById<NavigationView>(R.id.nav_view).setCheckedItem(NavigationFragmentWrapper.LocalStatistics.id)
            NavigationFragmentWrapper.LocalStatistics.show(supportFragmentManager)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.apk_statstics, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    /**
     * If onPause has already run, nativeAd is null and nothing is destroyed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (nativeAd != null) {
            Log.e("Destroy :", "Native Ad destroyed...")
            nativeAd!!.destroy()
        }
    }

    /**
     * Destroys the native ad instead of pausing it.
     */
    override fun onPause() {
        super.onPause()
        if (nativeAd != null) {
            Log.e("Pause :", "Native Ad paused...")
            nativeAd!!.destroy()
            // onResume loads a new one.
            nativeAd = null
        }
    }

    /**
     * Copies seven ad settings from FastSave into eu_consent_Helper before initAds runs, because
     * every load reads its unit ID and network type from there. Values changed while paused take
     * effect on the next resume.
     */
    override fun onResume() {
        super.onResume()
        eu_consent_Helper.bannerAdUnitId = FastSave.getInstance()
            .getString(eu_consent_Helper.bannerAdUnitIdKey, "")
        eu_consent_Helper.interstitialAdUnitId = FastSave.getInstance()
            .getString(eu_consent_Helper.interstitialAdUnitIdKey, "")
        eu_consent_Helper.nativeAdUnitId = FastSave.getInstance()
            .getString(eu_consent_Helper.nativeAdUnitIdKey, "")
        eu_consent_Helper.appOpenAdUnitId = FastSave.getInstance()
            .getString(eu_consent_Helper.appOpenAdUnitIdKey, "")
        eu_consent_Helper.rewardedAdUnitId = FastSave.getInstance()
            .getString(eu_consent_Helper.rewardedAdUnitIdKey, "")
        eu_consent_Helper.adNetworkType = FastSave.getInstance()
            .getString(eu_consent_Helper.adNetworkTypeKey, "")
        eu_consent_Helper.extraAdSetting = FastSave.getInstance()
            .getString(eu_consent_Helper.extraAdSettingKey, "")
        initAds()
    }

    /**
     * Each object ties a drawer menu ID to a fragment tag and a factory. The tag names both the
     * fragment in the frame and its back-stack entry.
     */
    sealed class NavigationFragmentWrapper(
        @IdRes val id: Int,
        private val tag: String,
        private val factory: () -> Fragment
    ) {
        companion object {
            /**
             * Builds the list of all six objects on each call and returns the first whose ID
             * matches.
             */
            fun fromItemId(@IdRes id: Int): NavigationFragmentWrapper =
                listOf(
                    AppListDetail,
                    LocalStatistics,
                    LocalPermissions,
                    About,
                    Settings,
                    Premium
                )
                    .first { it.id == id }
        }

        object AppListDetail : NavigationFragmentWrapper(
            id = R.id.app_list_detail,
            tag = "app_detail",
            factory = { AppListDetailFragment() }
        )

        object LocalStatistics : NavigationFragmentWrapper(
            id = R.id.local_statistics,
            tag = "local_stat",
            factory = { LocalStatisticsFragment() }
        )

        object LocalPermissions : NavigationFragmentWrapper(
            id = R.id.local_permissions,
            tag = "local_permissions",
            factory = { LocalPermissionsFragment() }
        )

        object About : NavigationFragmentWrapper(
            id = R.id.about,
            tag = "about",
            factory = { AboutFragment() }
        )

        object Settings : NavigationFragmentWrapper(
            id = R.id.settings,
            tag = "settings",
            factory = { SettingsFragment() }
        )

        object Premium : NavigationFragmentWrapper(
            id = R.id.premium,
            tag = "premium",
            factory = { PremiumFragment() }
        )

        /**
         * Puts a fresh fragment from the factory into fragment_frame and records the step on the
         * back stack under its tag. It returns the commit ID, and the commit runs asynchronously.
         * onBackPressed here finishes the activity rather than popping this stack.
         */
        fun show(fragmentManager: FragmentManager): Int =
            fragmentManager.beginTransaction()
                .replace(R.id.fragment_frame, factory(), tag)
                .addToBackStack(tag)
                .commit()

        /**
         * Returns false when no fragment has this tag or when it exists but is not visible, for
         * example when it is still on the back stack after being replaced.
         */
        fun isFragmentShown(fragmentManager: FragmentManager): Boolean =
            fragmentManager.findFragmentByTag(tag)?.isVisible ?: false
    }

    companion object {

        /**
         * Discards the ad if the activity is being destroyed, finishing or recreated. Otherwise it
         * replaces the previous native ad, fills a newly inflated ad_unified view and places it in
         * fl_adplaceholder.
         */
        private fun onNativeAdLoaded(
            activity: StatisticsActivity,
            nativeAd: NativeAd,
        ) {
            // && binds tighter than ||, so the SDK check guards only isDestroyed; isFinishing and
            // isChangingConfigurations are checked on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
                // An ad that is not kept is destroyed at once so that it is not left alive.
                nativeAd.destroy()
                return
            }
            // Destroying the old ad first keeps at most one live native ad per activity.
            activity.nativeAd?.destroy()
            activity.nativeAd = nativeAd
            val frameLayout = activity.findViewById<FrameLayout>(R.id.fl_adplaceholder)
            val adView = activity.layoutInflater
                .inflate(R.layout.ad_unified, null) as NativeAdView
            activity.populateNativeAdView(nativeAd, adView)
            // Removing earlier views keeps only the newest ad in the placeholder.
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
            // nativeAdContainer is hidden once the ad view is in place.
            activity.nativeAdContainer!!.visibility = View.GONE
        }
    }
}

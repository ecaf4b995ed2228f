/*
 * Hosts a screen with a toolbar, a navigation drawer whose menu items swap fragments into one
 * frame, and banner, native and interstitial ad slots. Navigation goes through
 * NavigationFragmentWrapper, which maps a menu item id to a tagged fragment transaction. Each
 * onResume rereads the ad settings into eu_consent_Helper. checkConsentAndLoadAds then decides
 * whether to hide the banner, ask for consent, or load a native ad plus one interstitial for the
 * stored network type. Back presses either finish the activity at once or first show the loaded
 * interstitial, finishing when it is dismissed or fails. The native ad is replaced on each load
 * and destroyed on pause and destroy.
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

/**
 * Implements the drawer's item listener plus the two dialog controller interfaces. The ad objects
 * live in nullable fields that SDK callbacks fill asynchronously, so each use checks them or
 * asserts them with !! at that moment.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    PromoDialog.PromoDialogController, FeatureDialog.FeatureDialogController {
    /**
     * Set only by loadNativeAd, and only when the network type is "1".
     */
    private var nativeAdRequest: AdRequest? = null
    /**
     * The native ad currently shown in fl_adplaceholder. onNativeAdLoaded destroys the previous ad
     * before replacing it, and onPause and onDestroy destroy it, so the activity owns its
     * lifetime.
     */
    var nativeAd: NativeAd? = null

    private var bannerContainer: RelativeLayout? = null
    /**
     * Found in onCreate. onNativeAdLoaded asserts it non-null and sets it GONE once a native ad is
     * placed.
     */
    var nativeAdLayout: RelativeLayout? = null
    /**
     * Filled by the Ad Manager load callback for network type "2". It is null until loaded, after
     * a failed load and once the ad has been shown, which makes showInterstitialIfReady fall back
     * to exitApp.
     */
    var adManagerInterstitialAd: AdManagerInterstitialAd? = null
    private var adManagerInterstitialRequest: AdManagerAdRequest? = null
    private var nativeAdManagerRequest: AdManagerAdRequest? = null
    /**
     * The AdMob counterpart for network type "1", with the same null rules.
     */
    var interstitialAd: InterstitialAd? = null
    private var interstitialAdRequest: AdRequest? = null

    /**
     * Each subclass ties a drawer menu item id to a fragment manager tag and a factory. The tag
     * names both the replaced fragment and its back-stack entry, and isFragmentShown looks the
     * fragment up by it, so each entry needs a distinct tag.
     */
    sealed class NavigationFragmentWrapper(
        @get:IdRes val menuItemId: Int,
        private val tag: String,
        private val fragmentFactory: () -> Fragment
    ) {
        /**
         * The lambda calls the shared factory on every showIn, so each navigation builds a new
         * fragment rather than reusing one.
         */
        object AppListDetail : NavigationFragmentWrapper(R.id.nav_app_detail, "app_detail", {
            appListDetailFragmentFactory.invoke()
        })

        object LocalStatistics :
            NavigationFragmentWrapper(R.id.nav_local_stat, "local_stat", {
                localStatisticsFragmentFactory.invoke()
            })

        object LocalPermissions : NavigationFragmentWrapper(R.id.nav_local_permissions,
            "local_permissions",
            {
                localPermissionsFragmentFactory.invoke()
            })

        object About : NavigationFragmentWrapper(R.id.nav_about, "about", {
            aboutFragmentFactory.invoke()
        })

        object Settings : NavigationFragmentWrapper(R.id.nav_settings, "settings", {
            settingsFragmentFactory.invoke()
        })

        object Premium : NavigationFragmentWrapper(R.id.nav_premium, "premium", {
            premiumFragmentFactory.invoke()
        })

        /**
         * A fragment that was replaced but still sits on the back stack is not visible, so this
         * returns false for it and navigating to it builds a fresh one.
         */
        fun isFragmentShown(fragmentManager: FragmentManager): Boolean {
            val fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
            return fragment != null && fragment.isVisible
        }

        /**
         * Replaces whatever is in frame_layout and records the transaction on the back stack under
         * the same tag. Because addToBackStack was called, commit returns the back-stack entry id.
         * The commit runs asynchronously and throws if the activity state is already saved.
         */
        fun showIn(fragmentManager: FragmentManager): Int {
            return fragmentManager.beginTransaction()
                .replace(R.id.frame_layout, fragmentFactory.invoke(), tag).addToBackStack(tag)
                .commit()
        }

        companion object {
            /**
             * Linear search over the six entries. first throws NoSuchElementException when no id
             * matches, so every new drawer item needs an entry here. Example: R.id.nav_about
             * returns About.
             */
            fun findByMenuItemId(@IdRes menuItemId: Int): NavigationFragmentWrapper {
                val all = listOf(
                    AppListDetail,
                    LocalStatistics,
                    LocalPermissions,
                    About,
                    Settings,
                    Premium
                )
                return all.first { it.menuItemId == menuItemId }
            }
        }
    }

    /**
     * Looks the banner container up on each call and hides it with GONE, so it takes no layout
     * space. The !! throws if main_activity has no bannerAd view.
     */
    private fun hideBanner() {
        bannerContainer = findViewById(R.id.bannerAd)
        bannerContainer!!.visibility = View.GONE
    }

    /**
     * Returns at once; the callback later fills or clears adManagerInterstitialAd. When
     * SHOW_NON_PERSONALIZE_ADS is set, the AdMob adapter's npa extra of "1" requests
     * non-personalized ads; otherwise a plain request is used. Exceptions thrown while building or
     * starting the request are printed and swallowed, leaving the field as it was.
     */
    private fun loadAdManagerInterstitial() {
        try {
            val extras = Bundle()
            extras.putString("npa", "1")
            adManagerInterstitialRequest =
                if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                    AdManagerAdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                } else {
                    AdManagerAdRequest.Builder().build()
                }
            AdManagerInterstitialAd.load(this,
                eu_consent_Helper.interstitialAdUnitId,
                adManagerInterstitialRequest!!,
                object : AdManagerInterstitialAdLoadCallback() {
                    // Clearing the field makes a later back press finish the activity instead of
                    // showing an ad.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        adManagerInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                        adManagerInterstitialAd = interstitialAd
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as loadAdManagerInterstitial, but with AdMob types and the interstitialAd field.
     * Both loaders read the same interstitialAdUnitId.
     */
    private fun loadInterstitial() {
        try {
            val extras = Bundle()
            extras.putString("npa", "1")
            interstitialAdRequest =
                if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                    AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                        .build()
                } else {
                    AdRequest.Builder().build()
                }
            InterstitialAd.load(this,
                eu_consent_Helper.interstitialAdUnitId,
                interstitialAdRequest!!,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        interstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // Qualified because the callback parameter shadows the field of the same
                        // name.
                        this@MainActivity.interstitialAd = interstitialAd
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Network type "1" uses the AdMob interstitial and "2" uses the Ad Manager one. The ad is shown
     * only when it is loaded and the process is at least STARTED, i.e. in the foreground. Otherwise
     * the activity finishes at once. Any other network type does nothing.
     */
    private fun showInterstitialIfReady() {
        if (eu_consent_Helper.adNetworkType == "1") {
            if (interstitialAd != null && ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(
                    Lifecycle.State.STARTED
                )
            ) {
                showInterstitial()
            } else {
                exitApp()
            }
        } else if (eu_consent_Helper.adNetworkType == "2") {
            if (adManagerInterstitialAd != null && ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(
                    Lifecycle.State.STARTED
                )
            ) {
                showInterstitial()
            } else {
                exitApp()
            }
        }
    }

    /**
     * Builds a loader whose success callback hands each ad to onNativeAdLoaded, with video
     * starting muted. A failed load changes no field, so the ad already on screen stays. For a
     * network type other than "1" or "2" the loader is built but never started.
     */
    private fun loadNativeAd() {
        var builder = AdLoader.Builder(this, eu_consent_Helper.nativeAdUnitId)
        builder.forNativeAd { nativeAd: NativeAd ->
            onNativeAdLoaded(
                this,
                nativeAd
            )
        }
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        builder = builder.withNativeAdOptions(adOptions)
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                val error = String.format(
                    "domain: %s, code: %d, message: %s",
                    loadAdError.domain,
                    loadAdError.code,
                    loadAdError.message
                )
            }
        }).build()
        // The request type follows the network type: AdRequest for "1", AdManagerAdRequest for
        // "2". Any other type builds no request and loads nothing.
        val extras = Bundle()
        extras.putString("npa", "1")
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            if (eu_consent_Helper.adNetworkType == "1") {
                nativeAdRequest = AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java, extras
                ).build()
            } else if (eu_consent_Helper.adNetworkType == "2") {
                nativeAdManagerRequest = AdManagerAdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java, extras
                ).build()
            }
        } else {
            if (eu_consent_Helper.adNetworkType == "1") {
                nativeAdRequest = AdRequest.Builder().build()
            } else if (eu_consent_Helper.adNetworkType == "2") {
                nativeAdManagerRequest = AdManagerAdRequest.Builder().build()
            }
        }
        //Ads Requests
        if (eu_consent_Helper.adNetworkType == "1") {
            // The !! holds because the block above built the matching request for this same type.
            adLoader.loadAd(nativeAdRequest!!)
        } else if (eu_consent_Helper.adNetworkType == "2") {
            adLoader.loadAd(nativeAdManagerRequest!!)
        }
    }

    /**
     * Decision order: if REMOVE_ADS is set or eu_consent_Class.canShowAds is false, the banner is
     * hidden. An EEA_USER without ADS_CONSENT_SET gets the consent dialog, and nothing loads on
     * this call. Everyone else reaches loadAds. Example: REMOVE_ADS false, canShowAds true,
     * EEA_USER true, ADS_CONSENT_SET true loads ads.
     */
    private fun checkConsentAndLoadAds() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (eu_consent_Class.canShowAds(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (!FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        eu_consent_Class.showConsentDialog(this, this)
                    } else {
                        loadAds()
                    }
                } else {
                    loadAds()
                }
            } else {
                hideBanner()
            }
        } else {
            hideBanner()
        }
    }

    /**
     * Loads only when GOOGLE_PLAY_STORE_USERS_ONLY is true. It defaults to false, so with no
     * stored value the banner is hidden and nothing loads.
     */
    private fun loadAds() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            //Loading Native Ads
            loadNativeAd()
            // Each load fills only the interstitial field that showInterstitialIfReady checks for
            // the same type.
            if (eu_consent_Helper.adNetworkType == "1") {
                //Loading Interstitial Ad
                loadInterstitial()
            } else if (eu_consent_Helper.adNetworkType == "2") {
                //Loading AdManager Interstitial Ad
                loadAdManagerInterstitial()
            }
        } else {
            hideBanner()
        }
    }

    /**
     * Resets canShowOpenAd before finishing, because showInterstitial clears it while an
     * interstitial is on screen.
     */
    private fun exitApp() {
        eu_consent_Helper.canShowOpenAd = true
        finish()
    }

    /**
     * Skipping an already visible fragment keeps repeated taps from stacking duplicate back-stack
     * entries. Returning true marks the item as selected in the NavigationView.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        NavigationFragmentWrapper.findByMenuItemId(item.itemId).also { fragmentWrapper ->
            if (!fragmentWrapper.isFragmentShown(supportFragmentManager)) {
                fragmentWrapper.showIn(supportFragmentManager)
            }
        }
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * super.onBackPressed is never called, so back does not pop the entries that showIn added. It
     * either finishes the activity or shows an interstitial that finishes it on dismissal.
     * Example: with REMOVE_ADS false, ads allowed and type "1" with a loaded ad, the ad is shown;
     * with type "" the activity finishes at once.
     */
    override fun onBackPressed() {
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) || !eu_consent_Class.canShowAds(
                this
            )
        ) {
            exitApp()
        } else {
            if (eu_consent_Helper.adNetworkType == "1" || eu_consent_Helper.adNetworkType == "2") {
                showInterstitialIfReady()
            } else {
                exitApp()
            }
        }
    }

    /**
     * Only wires views and the first fragment; ad loading waits for onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)

        findViewById<Toolbar>(R.id.toolbar).title = "All Applications"
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val actionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            findViewById(R.id.drawer_layout),
            findViewById(
                R.id.toolbar
            ),
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )

        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState()
        // The drawer is locked closed and the toolbar icon is removed after syncState, so the user
        // cannot open it by swipe or toggle.
        findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = null
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)
        // Marks open ads as allowed while this activity starts; exitApp and showInterstitial
        // change it later.
        eu_consent_Helper.canShowOpenAd = true
        nativeAdLayout = findViewById(R.id.native_ad_layout)
        // On recreation the fragment manager restores the earlier fragments, so the first fragment
        // is added only on a fresh start, which avoids a second copy.
        if (savedInstanceState == null) {
            findViewById<NavigationView>(R.id.nav_view).setCheckedItem(R.id.nav_app_detail)
            NavigationFragmentWrapper.AppListDetail.showIn(supportFragmentManager)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * nativeAd is usually already null because onPause cleared it. This call covers an ad that
     * finished loading after the last pause.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (nativeAd != null) {
            Log.e("Destroy :", "Native Ad destroyed...")
            nativeAd!!.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (nativeAd != null) {
            Log.e("Pause :", "Native Ad paused...")
            nativeAd!!.destroy()
            // onResume loads a new one.
            nativeAd = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Ad unit ids and the network type are reread from FastSave on every resume, defaulting to
        // empty, so the ad checks below use the latest stored values.
        eu_consent_Helper.bannerAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.bannerAdUnitIdKey, "")
        eu_consent_Helper.interstitialAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.interstitialAdUnitIdKey, "")
        eu_consent_Helper.nativeAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.nativeAdUnitIdKey, "")
        eu_consent_Helper.appOpenAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.appOpenAdUnitIdKey, "")
        eu_consent_Helper.rewardedAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.rewardedAdUnitIdKey, "")
        eu_consent_Helper.adNetworkType = FastSave.getInstance().getString(eu_consent_Helper.adNetworkTypeKey, "")
        eu_consent_Helper.extraAdSetting = FastSave.getInstance().getString(eu_consent_Helper.extraAdSettingKey, "")
        checkConsentAndLoadAds()
    }

    /**
     * Called only from showInterstitialIfReady after it has checked the field for the current
     * type, so the !! on show holds there.
     */
    private fun showInterstitial() {
        if (eu_consent_Helper.adNetworkType == "1") {
            if (interstitialAd != null) {
                // The callback is attached before show so that dismissal or a show failure
                // finishes the activity. Clearing the field in onAdShowedFullScreenContent keeps
                // the same ad object from being shown twice.
                interstitialAd!!.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.e("TAG", "The ad was dismissed.")
                            exitApp()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.e("TAG", "The ad failed to show.")
                            interstitialAd = null
                            exitApp()
                        }

                        override fun onAdShowedFullScreenContent() {
                            interstitialAd = null
                            Log.e("TAG", "The ad was shown.")
                        }
                    }
            }
            interstitialAd!!.show(this)
        } else if (eu_consent_Helper.adNetworkType == "2") {
            if (adManagerInterstitialAd != null) {
                // Same callback pattern as above, for the Ad Manager interstitial.
                adManagerInterstitialAd!!.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.e("TAG", "The ad was dismissed.")
                            exitApp()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.e("TAG", "The ad failed to show.")
                            adManagerInterstitialAd = null
                            exitApp()
                        }

                        override fun onAdShowedFullScreenContent() {
                            adManagerInterstitialAd = null
                            Log.e("TAG", "The ad was shown.")
                        }
                    }
            }
            adManagerInterstitialAd!!.show(this)
        } else {
            return
        }
        // Reached only after show() in mode "1" or "2". The dismiss and failure callbacks call
        // exitApp, which sets the flag back to true.
        eu_consent_Helper.canShowOpenAd = false
    }

    /**
     * Registers each asset view with the NativeAdView and fills it from the ad. Headline and media
     * content are required: the !! throws if the ad or the layout lacks them. A missing optional
     * asset becomes INVISIBLE and keeps its space, except the icon, which becomes GONE.
     */
    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.mediaView = adView.findViewById(R.id.native_ad_media)
        adView.headlineView = adView.findViewById(R.id.native_ad_title)
        adView.bodyView = adView.findViewById(R.id.native_ad_body)
        adView.callToActionView = adView.findViewById(R.id.native_ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.native_ad_icon)
        adView.priceView = adView.findViewById(R.id.native_ad_price)
        adView.starRatingView = adView.findViewById(R.id.native_ad_stars)
        adView.storeView = adView.findViewById(R.id.native_ad_store)
        adView.advertiserView = adView.findViewById(R.id.native_ad_advertiser)
        (adView.headlineView as TextView?)!!.text = nativeAd.headline
        adView.mediaView!!.mediaContent = nativeAd.mediaContent!!
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView?)!!.text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button?)!!.text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView?)!!.setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        if (nativeAd.price == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView?)!!.text = nativeAd.price
        }
        if (nativeAd.store == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView?)!!.text = nativeAd.store
        }
        if (nativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            if (adView.starRatingView as RatingBar? != null) {
                (adView.starRatingView as RatingBar?)!!.rating =
                    nativeAd.starRating!!.toFloat()
            }
            adView.starRatingView!!.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView?)!!.text = nativeAd.advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }
        // Assigned after every asset view is registered and filled, so the view binds the ad to
        // the views set above.
        adView.nativeAd = nativeAd
        val mediaContent = nativeAd.mediaContent
        val videoController = mediaContent!!.videoController
        if (videoController.hasVideoContent()) {
            videoController.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {}
        }
    }

    companion object {
        /**
         * Runs on each native ad load. An ad that arrives while the activity is destroyed,
         * finishing or changing configuration is destroyed at once, since no view will hold it;
         * isDestroyed exists only from API 17, hence the version check. Otherwise the old ad is
         * destroyed and a new ad_unified view is inflated without a parent and filled. It then
         * goes into fl_adplaceholder after removeAllViews, so only one ad view sits there.
         */
        private fun onNativeAdLoaded(activity: MainActivity, nativeAd: NativeAd) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed)
                && !activity.isFinishing && !activity.isChangingConfigurations
            ) {
                activity.nativeAd?.destroy()
                activity.nativeAd = nativeAd
                val frameLayout = activity.findViewById<FrameLayout>(R.id.fl_adplaceholder)
                val adView = activity.layoutInflater
                    .inflate(R.layout.ad_unified, null) as NativeAdView
                activity.populateNativeAdView(nativeAd, adView)
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
                activity.nativeAdLayout!!.visibility = View.GONE
            } else {
                nativeAd.destroy()
            }
        }
    }
}

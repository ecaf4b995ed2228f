/*
 * Hosts a navigation drawer whose items swap fragment screens, starting on the permissions screen,
 * and drives the ads shown around it. On each resume, ad settings are re-read from FastSave and
 * checkAdConsent picks one of three paths: hide the banner, show the consent dialog, or load a
 * native ad and an interstitial. Loaded ads land in fields through asynchronous callbacks. The
 * native ad goes through onNativeAdLoaded into a placeholder view and is destroyed again in
 * onPause. Back presses route through showAdIfReady, which either shows the loaded interstitial
 * and finishes once it is dismissed or finishes at once through exitActivity.
 * eu_consent_Helper.adNetworkType ("1" or "2") decides which request and interstitial types are
 * used, and eu_consent_Helper.canShowOpenAd is cleared while an interstitial is on screen and set
 * again whenever the activity exits.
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
 * Receives drawer item selections through onNavigationItemSelected, which it registers on the
 * NavigationView in onCreate.
 */
class PermissionActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    PromoDialog.PromoDialogController, FeatureDialog.FeatureDialogController {

    /**
     * Holds the native ad currently on screen. It is set only in onNativeAdLoaded, which destroys
     * any previous ad first, and onPause destroys and clears it.
     */
    var nativeAd: NativeAd? = null
    /**
     * Bound in onCreate and hidden by onNativeAdLoaded once an ad view has been placed in the
     * placeholder.
     */
    var nativeAdContainer: RelativeLayout? = null

    /**
     * Only one of these two is used for a given adNetworkType. Each is set by its load callback
     * and cleared on load failure and again once the ad has been shown.
     */
    var adManagerInterstitial: AdManagerInterstitialAd? = null
    var interstitialAd: InterstitialAd? = null
    /**
     * Looked up on each hideBanner call rather than in onCreate.
     */
    private var bannerContainer: RelativeLayout? = null
    /**
     * Request fields are rebuilt on every load, and each !! read follows an assignment made
     * earlier in the same method.
     */
    private var adManagerRequest: AdManagerAdRequest? = null
    private var adManagerInterstitialRequest: AdManagerAdRequest? = null
    private var adRequest: AdRequest? = null
    private var interstitialRequest: AdRequest? = null

    /**
     * Reached when REMOVE_ADS is set, when eu_consent_Class.canShowAds returns false, or when
     * GOOGLE_PLAY_STORE_USERS_ONLY is off.
     */
    private fun hideBanner() {
        bannerContainer = findViewById(R.id.banner_container)
        bannerContainer!!.visibility = View.GONE
    }

    /**
     * The "npa" extras are attached through AdMobAdapter only when SHOW_NON_PERSONALIZE_ADS is
     * true. The load is asynchronous, so adManagerInterstitial stays at its previous value until a
     * callback fires. An exception while building or starting the load is printed and swallowed.
     */
    private fun loadAdManagerInterstitial() {
        try {
            val extras = Bundle()
            extras.putString("npa", "1")
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                adManagerInterstitialRequest =
                    AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
            } else {
                adManagerInterstitialRequest = AdManagerAdRequest.Builder().build()
            }
            AdManagerInterstitialAd.load(
                this,
                eu_consent_Helper.interstitialAdUnitId,
                adManagerInterstitialRequest!!,
                object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdLoaded(adManagerInterstitialAd: AdManagerInterstitialAd) {
                        adManagerInterstitial = adManagerInterstitialAd
                    }

                    // Clearing on failure makes a later back press take the exitActivity branch
                    // instead of showing an ad.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        adManagerInterstitial = null
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same flow as loadAdManagerInterstitial, but uses AdMob request and ad types. Both methods
     * read eu_consent_Helper.interstitialAdUnitId.
     */
    private fun loadInterstitial() {
        try {
            val extras = Bundle()
            extras.putString("npa", "1")
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitialRequest =
                    AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
            } else {
                interstitialRequest = AdRequest.Builder().build()
            }

            InterstitialAd.load(this, eu_consent_Helper.interstitialAdUnitId, interstitialRequest!!,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        interstitialAd = ad
                    }

                    // A null interstitialAd sends showAdIfReady straight to exitActivity.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        interstitialAd = null
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Called from onBackPressed only when adNetworkType is "1" or "2". An ad is shown only if one
     * has loaded and the whole process is at least STARTED, meaning the app is in the foreground.
     * For example, a back press before onAdLoaded fires finds interstitialAd null, and the
     * activity finishes with no ad.
     */
    private fun showAdIfReady() {

        if (eu_consent_Helper.adNetworkType == "1") {
            if (interstitialAd != null && ProcessLifecycleOwner.get().lifecycle.currentState
                    .isAtLeast(Lifecycle.State.STARTED)
            ) {
                showInterstitial()
            } else {
                exitActivity()
            }
        } else if (eu_consent_Helper.adNetworkType == "2") {
            if (adManagerInterstitial != null && ProcessLifecycleOwner.get().lifecycle.currentState
                    .isAtLeast(Lifecycle.State.STARTED)
            ) {
                showInterstitial()
            } else {
                exitActivity()
            }
        }
    }

    /**
     * Results go to the companion's onNativeAdLoaded. The AdListener overrides nothing, so a load
     * failure changes no state here.
     */
    private fun loadNativeAd() {

        val builder = AdLoader.Builder(this, eu_consent_Helper.nativeAdUnitId)
        // The lambda parameter shadows the nativeAd field. The newly loaded ad is passed on, not
        // the field.
        builder.forNativeAd { nativeAd ->
            onNativeAdLoaded(
                this,
                nativeAd
            )
        }

        // Video assets in the native ad start muted.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        builder.withNativeAdOptions(adOptions)
        val adLoader = builder.withAdListener(object : AdListener() {}).build()

        val extras = Bundle()
        extras.putString("npa", "1")

        // Only the request matching the network type is built. The load below uses the same key,
        // so the !! there sees a request built on this call.
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            when (eu_consent_Helper.adNetworkType) {
                "1" -> {
                    adRequest =
                        AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                }
                "2" -> {
                    adManagerRequest =
                        AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                }
            }
        } else {
            when (eu_consent_Helper.adNetworkType) {
                "1" -> {
                    adRequest = AdRequest.Builder().build()
                }
                "2" -> {
                    adManagerRequest = AdManagerAdRequest.Builder().build()
                }
            }
        }

        // Any adNetworkType other than "1" or "2" builds no request and loads nothing.
        when (eu_consent_Helper.adNetworkType) {
            "1" -> {
                adLoader.loadAd(adRequest!!)
            }
            "2" -> {
                adLoader.loadAd(adManagerRequest!!)
            }
        }
    }

    /**
     * Binds the asset views from the ad_unified_admob layout, fills them, then registers the ad. A
     * missing body, call to action, price, store, rating or advertiser is made INVISIBLE and keeps
     * its space, while a missing icon is made GONE and collapses.
     */
    fun populateNativeAdView(
        nativeAd: NativeAd, adView: NativeAdView) {

        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_title)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).setText(nativeAd.headline)
        // The headline and media are treated as always present. mediaContent!! throws if the ad
        // has no media content.
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent!!)

        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).setText(nativeAd.body)
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).setText(nativeAd.callToAction)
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
            (adView.priceView as TextView).setText(nativeAd.price)
        }

        if (nativeAd.store == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).setText(nativeAd.store)
        }

        // starRating is a Double and is converted to Float for RatingBar.setRating.
        if (nativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            if (adView.starRatingView as RatingBar? != null) {
                (adView.starRatingView as RatingBar).setRating(
                    nativeAd.starRating!!.toFloat()
                )
            }
            adView.starRatingView!!.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).setText(nativeAd.advertiser)
            adView.advertiserView!!.visibility = View.VISIBLE
        }

        // setNativeAd comes after every asset view is assigned, so the registered view already has
        // all its asset references.
        adView.setNativeAd(nativeAd)
        val videoController = nativeAd.mediaContent!!.videoController

        // The lifecycle callbacks object overrides nothing and is set only when the media holds
        // video.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {})
        }
    }

    /**
     * Checks run in this order: REMOVE_ADS, then canShowAds, then consent state. For example,
     * EEA_USER true with ADS_CONSENT_SET false shows the consent dialog and loads nothing on this
     * resume.
     */
    private fun checkAdConsent() {

        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (eu_consent_Class.canShowAds(this)) {

                if (FastSave.getInstance().getBoolean("EEA_USER", false)
                    && !FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)
                ) {
                    eu_consent_Class.showConsentDialog(this, this)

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
     * Ad settings are re-read from FastSave on every resume, before checkAdConsent, so values
     * saved elsewhere take effect on return. With the "" defaults, the network type matches
     * neither "1" nor "2", and no native or interstitial load happens.
     */
    override fun onResume() {
        super.onResume()

        eu_consent_Helper.bannerAdUnitId = FastSave.getInstance()
            .getString(eu_consent_Helper.bannerAdUnitIdKey, "")
        eu_consent_Helper.interstitialAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.interstitialAdUnitIdKey, "")
        eu_consent_Helper.nativeAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.nativeAdUnitIdKey, "")
        eu_consent_Helper.appOpenAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.appOpenAdUnitIdKey, "")
        eu_consent_Helper.rewardedAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.rewardedAdUnitIdKey, "")
        eu_consent_Helper.adNetworkType = FastSave.getInstance().getString(eu_consent_Helper.adNetworkTypeKey, "")
        eu_consent_Helper.extraAdSetting = FastSave.getInstance().getString(eu_consent_Helper.extraAdSettingKey, "")


        // Runs after every setting above is refreshed, so any load it starts uses the current unit
        // ids and network type.
        checkAdConsent()
    }

    /**
     * Loading is gated on GOOGLE_PLAY_STORE_USERS_ONLY, and the banner is hidden when it is off.
     * The native ad loads for both networks, while the interstitial type follows adNetworkType.
     */
    private fun loadAds() {

        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {

            // Both loads are asynchronous, so the native and interstitial callbacks may arrive in
            // either order.
            loadNativeAd()

            // "1" uses AdMob requests, "2" uses Ad Manager requests
            if (eu_consent_Helper.adNetworkType == "1") {
                loadInterstitial()
            } else if (eu_consent_Helper.adNetworkType == "2") {
                loadAdManagerInterstitial()
            }

        } else {
            hideBanner()
        }

    }

    /**
     * Sets the flag that showInterstitial clears back to true, then finishes. Every exit path in
     * this class ends here.
     */
    private fun exitActivity() {
        eu_consent_Helper.canShowOpenAd = true
        finish()
    }

    /**
     * Sets the callback before show() so dismissal is always observed. Dismissal, or a failure to
     * show, finishes the activity through finishFromAd. An unknown network returns early and leaves
     * canShowOpenAd unchanged.
     */
    private fun showInterstitial() {

        // The callbacks are attached before show() so that dismissal or a failure to show both
        // reach finishFromAd.
        if (eu_consent_Helper.adNetworkType == "1") {
            if (interstitialAd != null) {
                interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.e("TAG", "The ad was dismissed.")
                        finishFromAd(this@PermissionActivity)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.e("TAG", "The ad failed to show.")
                        finishFromAd(this@PermissionActivity)
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Clearing the field once the ad is shown keeps the same ad object from
                        // being shown again.
                        interstitialAd = null
                        Log.e("TAG", "The ad was shown.")
                    }
                })
            }
            interstitialAd!!.show(this)
        } else if (eu_consent_Helper.adNetworkType == "2") {
            if (adManagerInterstitial != null) {
                adManagerInterstitial?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.e("TAG", "The ad was dismissed.")
                        finishFromAd(this@PermissionActivity)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.e("TAG", "The ad failed to show.")
                        finishFromAd(this@PermissionActivity)
                    }

                    override fun onAdShowedFullScreenContent() {
                        adManagerInterstitial = null
                        Log.e("TAG", "The ad was shown.")
                    }
                })
            }
            adManagerInterstitial!!.show(this)
        } else {
            return
        }

        // Stays false while the interstitial is on screen, until dismissal or failure calls
        // exitActivity, which sets it true again.
        eu_consent_Helper.canShowOpenAd = false
    }

    /**
     * fromId throws NoSuchElementException for an item id that matches none of the six wrappers. A
     * screen already visible is not committed again, which avoids a duplicate back-stack entry.
     * Returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val fragmentWrapper = NavigationFragmentWrapper.fromId(item.itemId)
        if (!fragmentWrapper.isFragmentVisible(supportFragmentManager)) {
            fragmentWrapper.commitTo(supportFragmentManager)
        }
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)

        return true
    }

    /**
     * super is never called. Every branch ends in finishing the activity, directly or after an
     * interstitial, so back never pops the fragment transactions added by commitTo.
     */
    override fun onBackPressed() {

        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (eu_consent_Class.canShowAds(this)) {

                if (eu_consent_Helper.adNetworkType == "1"
                    || eu_consent_Helper.adNetworkType == "2"
                ) {
                    showAdIfReady()
                } else {
                    exitActivity()
                }

            } else {
                exitActivity()
            }

        } else {
            exitActivity()
        }
    }

    /**
     * The private constructor limits the instances to the nested objects. Each one pairs a menu
     * item id, a tag used both as the fragment tag and the back-stack name, and a fragment
     * factory.
     */
    sealed class NavigationFragmentWrapper private constructor(
        @IdRes val menuItemId: Int,
        private val tag: String,
        private val factory: () -> Fragment
    ) {

        /**
         * Gives false when no fragment with this tag exists.
         */
        fun isFragmentVisible(fragmentManager: FragmentManager) =
            fragmentManager.findFragmentByTag(tag)?.isVisible ?: false

        /**
         * Creates a new fragment from the factory on every call and replaces the container
         * contents. commit() is asynchronous and returns the back-stack entry id.
         */
        fun commitTo(fragmentManager: FragmentManager) =
            fragmentManager.beginTransaction().replace(R.id.essential_fragment_container, factory(), tag)
                .addToBackStack(tag).commit()

        companion object {
            // Searches the six objects linearly for a matching menuItemId.
            fun fromId(@IdRes id: Int) =
                listOf(
                    AppListDetail,
                    LocalStatistics,
                    LocalPermissions,
                    About,
                    Settings,
                    Premium
                ).first { it.menuItemId == id }
        }

        object AppListDetail :
            NavigationFragmentWrapper(R.id.menu_device_app, "app_detail", ::appListDetailFactory)

        object LocalStatistics :
            NavigationFragmentWrapper(R.id.menu_statistics, "local_stat", ::localStatisticsFactory)

        object LocalPermissions :
            NavigationFragmentWrapper(
                R.id.menu_permissions,
                "local_permissions",
                ::localPermissionsFactory
            )

        object About :
            NavigationFragmentWrapper(R.id.menu_about, "about", ::aboutFactory)

        object Settings :
            NavigationFragmentWrapper(R.id.menu_settings, "settings", ::settingsFactory)

        object Premium :
            NavigationFragmentWrapper(R.id.menu_premium, "premium", ::premiumFactory)
    }

    /**
     * The drawer is locked closed and the toolbar icon is removed, so the drawer cannot be opened
     * by a swipe or the toggle. The NavigationView listener is still registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pemission)

        findViewById<Toolbar>(R.id.toolbar).title = "Apk Permissions"
        setSupportActionBar(findViewById(R.id.toolbar))
        /**Navigation Drawer**/
        val toggle = ActionBarDrawerToggle(
            this, findViewById<DrawerLayout>(R.id.drawer_layout), findViewById<Toolbar>(R.id.toolbar),
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        toggle.syncState()
        findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Set after syncState, which installs the toggle icon, so the icon does not return.
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = null

        /**Navigation Drawer**/
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)

        eu_consent_Helper.canShowOpenAd = true
        nativeAdContainer = findViewById(R.id.native_ad_container)
        // The first screen is committed only on a fresh start. On recreation the fragment manager
        // restores its fragments, and committing again would stack a duplicate.
        if (savedInstanceState == null) {
            findViewById<NavigationView>(R.id.nav_view)
                .setCheckedItem(R.id.menu_permissions)
            NavigationFragmentWrapper.LocalPermissions
                .commitTo(supportFragmentManager)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_permission, menu)
        return true
    }


    /**
     * Because onResume runs checkAdConsent, which can load a new native ad, the native ad is
     * replaced on each return to the activity.
     */
    override fun onPause() {
        super.onPause()

        if (nativeAd != null) {
            Log.e("Pause :", "Native Ad paused...")
            nativeAd?.destroy()
            nativeAd = null
        }
    }


    /**
     * nativeAd is usually already null here, since onPause clears it.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (nativeAd != null) {
            Log.e("Destroy :", "Native Ad destroyed...")
            nativeAd?.destroy()
        }
    }

    companion object {
        /**
         * Gives the anonymous ad callbacks a way to reach the private exitActivity through an
         * explicit activity reference.
         */
        fun finishFromAd(activity: PermissionActivity) {
            activity.exitActivity()
        }

        /**
         * A newly loaded ad is destroyed and dropped if the activity is destroyed, finishing or
         * changing configuration, so it is never attached to a window that is going away.
         */
        private fun onNativeAdLoaded(
            activity: PermissionActivity,
            nativeAd: NativeAd
        ) {

            // Activity.isDestroyed exists only from API 17 on. Older versions are treated as not
            // destroyed.
            val isDestroyed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                activity.isDestroyed
            } else {
                false
            }

            if (isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
                nativeAd.destroy()
                return
            }

            // Destroying the previous ad before storing the new one means the activity holds at
            // most one native ad.
            if (activity.nativeAd != null) {
                activity.nativeAd?.destroy()
            }

            activity.nativeAd = nativeAd
            val adPlaceholder =
                activity.findViewById<FrameLayout>(R.id.fl_adplaceholder)
            val inflater = activity.layoutInflater
            // Inflated without a parent, so the layout's root layout parameters are not applied,
            // and addView supplies the placeholder's defaults.
            val adView = inflater
                .inflate(R.layout.ad_unified_admob, null)
            activity.populateNativeAdView(
                nativeAd,
                adView as NativeAdView
            )
            // Clearing the placeholder first ensures at most one ad view is attached.
            adPlaceholder.removeAllViews()
            adPlaceholder.addView(adView)

            // The container is hidden once the ad view sits in fl_adplaceholder.
            activity.nativeAdContainer!!.visibility = View.GONE

        }
    }
}

/*
 * Shows an installed app's AndroidManifest as syntax-highlighted XML and lets the user save it,
 * while managing native and interstitial ads around that screen. onCreate builds a
 * ManifestPresenter over an AndroidManifestLoader and the LoaderManager, attaches this activity as
 * its view and asks it to load; the presenter then calls back through the ManifestContract.View
 * methods to set up the viewer, show the text, hide the progress bar and show snackbars. On each
 * resume the ad settings are copied from FastSave into eu_consent_Helper, and then initAds chooses
 * between hiding the placeholder, asking for consent and loading ads. When ads are allowed and the
 * network type is "1" or "2", a back press goes through showInterstitialIfReady; otherwise it
 * exits at once. Every exit taken on that route goes through exitActivity, which re-enables the
 * open ad before finishing.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.manifest

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.loader.app.LoaderManager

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
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.snackbar.Snackbar
import com.talmelia.highlightjs.HighlightJsView
import com.talmelia.highlightjs.models.Language
import com.talmelia.highlightjs.models.Theme
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.business.analysis.task.AndroidManifestLoader
import com.tallazo.apkanalyzer.bc.eu_consent_Class
import com.tallazo.apkanalyzer.bc.eu_consent_Helper
import com.tallazo.apkanalyzer.bc.model.detail.AppDetailData

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@Suppress("DEPRECATION")
@RuntimePermissions
class ManifestActivity : AppCompatActivity(), ManifestContract.View{



    /**
     * Request objects are rebuilt on every load, so each holds only the most recent request for
     * its network type and ad format.
     */
    private var nativeAdRequest: AdRequest? = null
    private var interstitialAdRequest: AdRequest? = null
    private var interstitialAdManagerRequest: AdManagerAdRequest? = null
    private var nativeAdManagerRequest: AdManagerAdRequest? = null
    /**
     * Only one of these two interstitial slots is used at a time, picked by
     * eu_consent_Helper.adNetworkType; each is null until its load callback succeeds and again
     * after a failed load or once the ad has been shown.
     */
    private var interstitialAd:InterstitialAd? = null
    private var adManagerInterstitialAd:AdManagerInterstitialAd? = null
    private var nativeAd: NativeAd? = null
    /**
     * Set in onCreate and hidden by onNativeAdLoaded, so it must not be null by the time a native
     * ad arrives.
     */
    var adContainer:RelativeLayout? = null
    /**
     * Assigned lazily by hideAdPlaceholder rather than in onCreate.
     */
    private var adPlaceholder: RelativeLayout? = null



    /**
     * Looks the view up on each call, so it is fine to call before or after any other ad setup.
     */
    private fun hideAdPlaceholder() {
        adPlaceholder = findViewById(R.id.placeholder)
        adPlaceholder!!.visibility = View.GONE
    }

    /**
     * Public setter used by the load callback so the result lands in the field that
     * showInterstitialIfReady checks.
     */
    fun setAdManagerInterstitialAd(interstitialAd: AdManagerInterstitialAd?) {
        this.adManagerInterstitialAd = interstitialAd
    }

  /**
   * Loading is asynchronous: the method returns at once and the callback later stores either the
   * loaded ad or null, so a back press before loading finishes finds null and exits without an ad.
   */
  private fun loadAdManagerInterstitial() {
        try {
            val bundle = Bundle()
            bundle.putString("npa", "1")
            // The extras bundle is attached only when SHOW_NON_PERSONALIZE_ADS is true; otherwise
            // a plain request is built.
            interstitialAdManagerRequest= if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)){
                AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, bundle).build()
            }else{
                AdManagerAdRequest.Builder().build()
            }
            AdManagerInterstitialAd.load(this,
                eu_consent_Helper.interstitialAdUnitId, interstitialAdManagerRequest!!, object : AdManagerInterstitialAdLoadCallback() {

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        setAdManagerInterstitialAd(null)
                    }

                    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                        setAdManagerInterstitialAd(interstitialAd)
                    }
                })
        } catch (e: Exception) {
            // Any exception while building or starting the request is only printed, leaving the
            // stored ad unchanged.
            e.printStackTrace()
        }
    }

    fun setInterstitialAd(ad: InterstitialAd?) {
        this.interstitialAd = ad
    }

    /**
     * Same flow as loadAdManagerInterstitial but with the AdMob InterstitialAd types; the ad unit
     * ID is the shared eu_consent_Helper.interstitialAdUnitId read in onResume.
     */
    private fun loadInterstitialAd() {
        try {
            val bundle = Bundle()
            bundle.putString("npa", "1")
            interstitialAdRequest= if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)){
                AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, bundle).build()
            }else{
                AdRequest.Builder().build()
            }
            InterstitialAd.load(this, eu_consent_Helper.interstitialAdUnitId, interstitialAdRequest!!, object : InterstitialAdLoadCallback() {

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    setInterstitialAd(null)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    setInterstitialAd(interstitialAd)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the ad only when one is loaded for the current network type and the whole process is
     * at least STARTED. For example, with type "2", a loaded Ad Manager ad and the app in the
     * foreground, it shows the ad and returns, leaving the exit to the ad's callbacks; with no ad
     * loaded it falls through to exitActivity.
     */
    private fun showInterstitialIfReady() {
        when(eu_consent_Helper.adNetworkType){
            "1" -> {
                if (interstitialAd!= null &&
                    ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    showInterstitialAd()
                    return
                }
            }
            "2" -> {
                if (adManagerInterstitialAd!= null && ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    showInterstitialAd()
                    return
                }
            }
            else -> return
        }
        // Reached only when the chosen ad is missing or the process is in the background.
        exitActivity()
    }

    /**
     * Public setter so onNativeAdLoaded can replace the stored ad through the activity it is
     * given.
     */
    fun setNativeAd(ad: NativeAd?) {
        this.nativeAd = ad
    }

    /**
     * Builds one AdLoader whose success path goes to onNativeAdLoaded with video starting muted,
     * and whose failures are dropped; the same nativeAdUnitId is used for both network types.
     */
    private fun loadNativeAd() {
        val builder = AdLoader.Builder(this, eu_consent_Helper.nativeAdUnitId)

        builder.forNativeAd(
            NativeAd.OnNativeAdLoadedListener { nativeAd ->
                onNativeAdLoaded(this, nativeAd)
            })

        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Load failures are ignored.
            }
        }).build()


        val extras = Bundle()
        extras.putString("npa", "1")

        // Exactly one of the two request fields is filled, matching the network type; with a type
        // other than "1" or "2" neither is built and no load is started below.
        if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)){
            when(eu_consent_Helper.adNetworkType){
                "1" -> {
                    nativeAdRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                }
                "2" -> {
                    nativeAdManagerRequest = AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                }
            }
        }
        else{
            when(eu_consent_Helper.adNetworkType){
                "1" -> {
                    nativeAdRequest = AdRequest.Builder().build()
                }
                "2" -> {
                    nativeAdManagerRequest = AdManagerAdRequest.Builder().build()
                }
            }
        }
        // The branch must match the one above, since the request it loads was built only for that
        // type.
        if(eu_consent_Helper.adNetworkType == "1"){
            adLoader.loadAd(nativeAdRequest!!)
        }else if(eu_consent_Helper.adNetworkType == "2"){
            adLoader.loadAd(nativeAdManagerRequest!!)
        }
    }
    /**
     * Runs on every onResume, so ads are re-requested each time the screen comes back.
     */
    private fun initAds() {
        // With ads removed or not allowed, the placeholder is hidden and nothing is loaded.
        if(FastSave.getInstance().getBoolean("REMOVE_ADS",false) || !eu_consent_Class.canShowAds(this)){
            hideAdPlaceholder()
            return
        }

        val eeaUser = FastSave.getInstance().getBoolean("EEA_USER", false)
        val adsConsentSet = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)
        // EEA users without a recorded consent get the consent dialog instead of an ad request
        // here.
        if (eeaUser && !adsConsentSet) {
            eu_consent_Class.showConsentDialog(this, this)
        } else {
            loadAds()
        }
    }

    /**
     * Ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is set; otherwise the placeholder is hidden
     * just as in the no-ads case.
     */
    private fun loadAds() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            // The native ad is requested for both network types; only the interstitial call
            // depends on the type.
            loadNativeAd()
            // "1" selects AdMob requests, "2" Ad Manager requests.
            if (eu_consent_Helper.adNetworkType == "1") {
                loadInterstitialAd()
            } else if (eu_consent_Helper.adNetworkType == "2") {
                loadAdManagerInterstitial()
            }
        } else {
            hideAdPlaceholder()
        }
    }

    /**
     * Single exit path for back presses and ad callbacks; it turns the open ad flag back on before
     * finishing so the next screen may show one.
     */
    private fun exitActivity() {
        eu_consent_Helper.canShowOpenAd = true
        finish()
    }

    /**
     * Called only through the generated saveManifestWithPermissionCheck, after the storage
     * permission is granted; the saving itself is done by the presenter.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun saveManifest() {

        presenter.saveManifest()

    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showPermissionDeniedMessage() {
        showSnackbar(getString(R.string.permission_not_granted))
    }

    /** Populates a [NativeAdView] object with data from a given [NativeAd].  */
    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Each asset view must be registered on the NativeAdView before setNativeAd is called, so
        // the SDK can track clicks on them.
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline
        // Headline and media content are required: a null media content here throws.
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent!!)

        // Optional assets are hidden when they are missing.
        if (nativeAd.body == null) {
            // Missing text assets use INVISIBLE so their space in the layout is kept, while a
            // missing icon below uses GONE and gives its space up.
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



        // Register the native ad with its view.
        adView.setNativeAd(nativeAd)

        // Get the video controller for the ad.
        val videoController = nativeAd.mediaContent!!.videoController

        // Only video ads get lifecycle callbacks; the attached object overrides nothing, so events
        // are received but ignored.
        if (videoController.hasVideoContent()) {

            // Pass a VideoLifecycleCallbacks object to the VideoController, which calls it
            // when events occur in the video lifecycle.
            videoController.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {}
        }
    }

    /**
     * The caller has already checked that the ad for this network type is non-null. Dismissing the
     * ad, or its failing to show, finishes the activity. The reference is cleared once the ad is
     * shown, so the same ad is never shown twice.
     */
    private fun showInterstitialAd() {
        // The callback is attached before show() so that dismissal or failure both finish the
        // screen through exitActivity.
        if (eu_consent_Helper.adNetworkType == "1") {
            if(interstitialAd != null) {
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
            // Relies on the caller's null check; show() itself is called whether or not the
            // callback branch ran.
            interstitialAd!!.show(this)
        }else if (eu_consent_Helper.adNetworkType == "2") {
            if(adManagerInterstitialAd != null) {
                adManagerInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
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
            adManagerInterstitialAd!!.show(this)
        } else {
            return
        }
        // Cleared only after show() is requested. exitActivity sets it back to true when
        // the ad is dismissed.
        eu_consent_Helper.canShowOpenAd = false
    }


    /**
     * Configures the HighlightJsView for XML with a light theme before the presenter hands it any
     * source.
     */
    override fun setupManifestView() {
        (findViewById<HighlightJsView>(R.id.code_view)).setHighlightLanguage(Language.XML)
        (findViewById<HighlightJsView>(R.id.code_view)).setTheme(Theme.ATOM_ONE_LIGHT)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun hideProgress() {
        findViewById<ProgressBar>(R.id.code_progress).visibility = View.GONE
    }

    /**
     * An action button is added only when both actionId and listener are non-null; otherwise the
     * snackbar shows text only.
     */
    override fun showSnackbar(text: String, @StringRes actionId: Int?, listener: View.OnClickListener?) {
        val snackbar = Snackbar.make(findViewById<CoordinatorLayout>(R.id.code_coordinator), text, Snackbar.LENGTH_LONG)

        listener?.let {
            actionId?.let {
                snackbar.setAction(actionId, listener)
            }
        }

        snackbar.show()
    }

    /**
     * Setting source makes the HighlightJsView render the manifest text with the language and
     * theme set in setupManifestView.
     */
    override fun showManifest(manifest: String) {
        (findViewById<HighlightJsView>(R.id.code_view)).source = manifest
    }

    /**
     * The default back handling is not called; every path ends either in exitActivity or in an
     * interstitial whose callbacks call it.
     */
    override fun onBackPressed() {
        if(FastSave.getInstance().getBoolean("REMOVE_ADS",false) || !eu_consent_Class.canShowAds(this)){
            exitActivity()
        }else {
            // Types other than "1" and "2" skip the ad and leave at once.
            if (eu_consent_Helper.adNetworkType == "1" || eu_consent_Helper.adNetworkType == "2") {
                showInterstitialIfReady()
            } else {
                exitActivity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manifest)

        // Both string extras are required: a missing package name or path throws here. attachView
        // runs inside apply so the view is attached before loadManifest below.
        presenter = ManifestPresenter(AndroidManifestLoader(
            this,
            intent.getStringExtra(PACKAGE_NAME_FOR_MANIFEST_REQUEST)!!,
            intent.getStringExtra(PACKAGE_PATH_FOR_MANIFEST_REQUEST)!!
        ), LoaderManager.getInstance(this))
            .apply { attachView(this@ManifestActivity) }

        // The version code defaults to 0 when absent, and the version name may be null.
        presenter.loadManifest(
            intent.getStringExtra(PACKAGE_NAME_FOR_MANIFEST_REQUEST)!!,
            intent.getIntExtra(PACKAGE_VERSION_CODE_FOR_MANIFEST_REQUEST, 0),
            intent.getStringExtra(PACKAGE_VERSION_NAME_FOR_MANIFEST_REQUEST)
        )

        // Reset on each creation so an earlier interstitial that cleared the flag does not block
        // open ads here.
        eu_consent_Helper.canShowOpenAd = true
        adContainer = findViewById(R.id.banner_container)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_manifest, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Frees the native ad if one is still held; onPause normally has already released it and set
     * the field to null.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (nativeAd != null) {
            Log.e("Destroy :", "Native Ad destroyed...")
            nativeAd!!.destroy()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The only handled item starts the permission-checked save; all other items, including Up,
        // go to the superclass.
        return if (item.itemId == R.id.menu_action_view_manifest) {
            // Generated by PermissionsDispatcher from @RuntimePermissions. It runs saveManifest
            // when granted or showPermissionDeniedMessage when denied.
            saveManifestWithPermissionCheck()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Destroying here means no native ad survives past the pause, and the view built from it keeps
     * showing the destroyed ad until a new one replaces it.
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

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the PermissionsDispatcher-generated handler, which decides
        // between the granted and denied methods.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The ad unit IDs and network type are re-read from FastSave before initAds, so changes saved
     * elsewhere take effect on the next resume; keys not stored yet default to an empty string.
     */
    override fun onResume() {
        super.onResume()
        eu_consent_Helper.bannerAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.bannerAdUnitIdKey, "")
        eu_consent_Helper.interstitialAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.interstitialAdUnitIdKey, "")
        eu_consent_Helper.nativeAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.nativeAdUnitIdKey, "")
        eu_consent_Helper.rewardedAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.rewardedAdUnitIdKey, "")
        eu_consent_Helper.appOpenAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.appOpenAdUnitIdKey, "")
        eu_consent_Helper.adNetworkType = FastSave.getInstance().getString(eu_consent_Helper.adNetworkTypeKey, "")
        eu_consent_Helper.extraAdSetting = FastSave.getInstance().getString(eu_consent_Helper.extraAdSettingKey, "")

        initAds()
    }

    /**
     * Up navigation calls finish directly, so unlike onBackPressed it shows no interstitial and
     * does not touch canShowOpenAd.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Takes the activity as a parameter and works only through it, holding it solely for the
     * length of this call.
     */
    private fun onNativeAdLoaded(activity: ManifestActivity, nativeAd: NativeAd) {
        // Discard the ad if the activity is going away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
            nativeAd.destroy()
            return
        }

        // Destroys the previously held ad before replacing it, so at most one native ad is held at
        // a time.
        if (activity.nativeAd != null) {
            activity.nativeAd!!.destroy()
        }
        activity.setNativeAd(nativeAd)

        val frameLayout = activity.findViewById<FrameLayout>(R.id.fl_adplaceholder)
        // Inflated without a parent and added below; removeAllViews first ensures the placeholder
        // holds only the newest ad view.
        val adView = activity.layoutInflater
            .inflate(R.layout.ad_unified, null) as NativeAdView
        activity.populateNativeAdView(nativeAd, adView)
        frameLayout.removeAllViews()
        frameLayout.addView(adView)

        // Once a native ad is shown, the banner container is hidden.
        activity.adContainer!!.visibility = View.GONE
    }

    companion object {

        private const val PACKAGE_NAME_FOR_MANIFEST_REQUEST = "packageNameForManifestRequest"
        private const val PACKAGE_PATH_FOR_MANIFEST_REQUEST = "packagePathForManifestRequest"

        private const val PACKAGE_VERSION_NAME_FOR_MANIFEST_REQUEST = "packageVersionNameForManifestRequest"
        private const val PACKAGE_VERSION_CODE_FOR_MANIFEST_REQUEST = "packageVersionCodeForManifestRequest"

        /**
         * Writes the four extras under the same keys that onCreate reads, so the name and path
         * must be non-null for the screen to start.
         */
        fun createIntent(context: Context, appDetailData: AppDetailData): Intent {
            return Intent(context, ManifestActivity::class.java).apply {
                putExtra(PACKAGE_NAME_FOR_MANIFEST_REQUEST, appDetailData.appInfo.packageName)
                putExtra(PACKAGE_PATH_FOR_MANIFEST_REQUEST, appDetailData.appInfo.packagePath)
                putExtra(PACKAGE_VERSION_NAME_FOR_MANIFEST_REQUEST, appDetailData.appInfo.versionName)
                putExtra(PACKAGE_VERSION_CODE_FOR_MANIFEST_REQUEST, appDetailData.appInfo.versionCode)
            }
        }
    }

    /**
     * Assigned in onCreate; calling saveManifest before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ManifestContract.Presenter
}

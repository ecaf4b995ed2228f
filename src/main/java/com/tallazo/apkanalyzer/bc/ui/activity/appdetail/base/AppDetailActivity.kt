/*
 * Shows the detail screen for one installed package or one package file, with a banner ad beneath
 * it when the stored settings allow. onCreate makes a presenter whose initialize calls back into
 * setupViews, which installs the toolbar and adds the pager fragment from the intent extras. Each
 * onResume copies ad unit ids and the network type from FastSave into eu_consent_Helper before
 * loadAdsIfAllowed reads them. That method then hides the ad container, shows a consent dialog, or
 * has loadAdView build an AdMob or Ad Manager banner sized by getAdSize. Back presses go to the
 * pager fragment first, and onDestroy releases whichever ad view was made.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.appdetail.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import com.appizona.yehiahd.fastsave.FastSave
import com.google.android.gms.ads.AdSize
import com.google.android.material.appbar.AppBarLayout
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.eu_consent_Class
import com.tallazo.apkanalyzer.bc.eu_consent_Helper
import com.tallazo.apkanalyzer.bc.ui.activity.appdetail.pager.AppDetailPagerFragment
import com.tallazo.apkanalyzer.bc.ui.customview.FloatingActionButton
import com.tallazo.apkanalyzer.bc.util.BackPressedListener
import kotlin.jvm.JvmStatic

class AppDetailActivity :
    AppCompatActivity(),
    AppDetailActivityContract.View {

    private lateinit var presenter: AppDetailActivityContract.Presenter
    private var adContainer: RelativeLayout? = null
    private var adRequest: com.google.android.gms.ads.AdRequest? = null
    private var adManagerRequest: com.google.android.gms.ads.admanager.AdManagerAdRequest? = null
    private var adView: com.google.android.gms.ads.AdView? = null
    private var adManagerView: com.google.android.gms.ads.admanager.AdManagerAdView? = null

    /**
     * Checks run in order and the first match wins. REMOVE_ADS true, or canShowAds returning
     * false, hides the container. For example, with EEA_USER true and ADS_CONSENT_SET false, only
     * the consent dialog is shown and no banner loads on this resume. Once consent is set, and for
     * non-EEA users, GOOGLE_PLAY_STORE_USERS_ONLY true loads a banner and false hides the
     * container.
     */
    private fun loadAdsIfAllowed() {
        // REMOVE_ADS core setting has highest priority and always prevents ad loading.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) || !eu_consent_Class.canShowAds(this)) {
            hideAdContainer()
            return
        }

        if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
            if (!FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                eu_consent_Class.showConsentDialog(this, this)
                return
            }
            if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                loadAdView()
            } else {
                hideAdContainer()
            }
        } else {
            if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                loadAdView()
            } else {
                hideAdContainer()
            }
        }
    }

    /**
     * The container is looked up again on each call, so the layout must contain R.id.ad_container
     * or the !! throws.
     */
    private fun hideAdContainer() {
        adContainer = findViewById(R.id.ad_container)
        adContainer!!.visibility = View.GONE
    }

    /**
     * The request and view types both come from adNetworkType, so the request that loadAd needs
     * was built earlier in the same call. Any value other than "1" or "2", such as the "" default
     * from onResume, builds nothing and leaves the container unchanged. Exceptions are printed
     * rather than thrown, so a failed load leaves the screen usable.
     */
    private fun loadAdView() {
        try {
            val extras = Bundle()
            extras.putString("npa", "1")
            // "1" selects AdMob, "2" selects Ad Manager
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                if (eu_consent_Helper.adNetworkType.equals("1")) {
                    adRequest = com.google.android.gms.ads.AdRequest.Builder().addNetworkExtrasBundle(
                        com.google.ads.mediation.admob.AdMobAdapter::class.java,
                        extras
                    ).build()
                } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                    adManagerRequest =
                        com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder()
                            .addNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter::class.java, extras)
                            .build()
                }
            } else {
                if (eu_consent_Helper.adNetworkType.equals("1")) {
                    adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
                } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                    adManagerRequest =
                        com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build()
                }
            }
            if (eu_consent_Helper.adNetworkType.equals("1")) {
                adView = com.google.android.gms.ads.AdView(this)

                adView!!.setAdSize(getAdSize())
                adView!!.adUnitId = eu_consent_Helper.bannerAdUnitId
                adView!!.loadAd(adRequest!!)
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                adContainer = findViewById(R.id.ad_container)
                // The banner of an earlier resume is replaced, not stacked.
                adContainer!!.removeAllViews()
                adContainer!!.addView(adView, params)
            } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                adManagerView = com.google.android.gms.ads.admanager.AdManagerAdView(this)
                adManagerView!!.setAdSize(getAdSize())
                adManagerView!!.adUnitId = eu_consent_Helper.bannerAdUnitId
                adManagerView!!.loadAd(adManagerRequest!!)
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                adContainer = findViewById(R.id.ad_container)
                // The banner of an earlier resume is replaced, not stacked.
                adContainer!!.removeAllViews()
                adContainer!!.addView(adManagerView, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The pixel width is converted to density-independent units for the adaptive banner. For
     * example, 1080 px at density 2.75 gives 392.7, which toInt truncates to 392.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        val adWidthPixels = outMetrics.widthPixels
        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }
    /**
     * The toolbar's up arrow closes this activity instead of navigating to a parent screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The presenter calls this once, from onCreate.
     */
    override fun setupViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // After recreation the fragment manager has already restored the pager, so looking it up
        // by tag keeps a second copy from being added.
        val pagerFragment = supportFragmentManager.findFragmentByTag(AppDetailPagerFragment.TAG)

        if (pagerFragment == null) {
            // Either extra may be null, because createIntent is given a package name or a file
            // Uri.
            val packageName = intent.getStringExtra(KEY_PACKAGE_NAME)
            val packagePath: Uri? = intent.getParcelableExtra(KEY_PACKAGE_PATH)

            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragmentContainer,
                    AppDetailPagerFragment.newInstance(packageName, packagePath),
                    AppDetailPagerFragment.TAG)
                .commit()
        }

        // Layouts without the run-app button start with the app bar collapsed.
        if(findViewById<FloatingActionButton>(R.id.fabRunApp) == null) {
            findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(false)
        }
    }

    /**
     * The fragment in the container can consume the press by returning true; anything else falls
     * through to the default behaviour.
     */
    override fun onBackPressed() {
        val pagerFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (pagerFragment !is BackPressedListener ||
            !pagerFragment.onBackPressed()) {

            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_detail)
        // The view must be assigned before initialize, because initialize calls view.setupViews
        // and reading a lateinit view before assignment throws.
        presenter = AppDetailActivityPresenter()
        presenter.apply {
            view = this@AppDetailActivity
            initialize()
        }

    }

    /**
     * Both ad views are destroyed so that a loaded banner does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        adView?.destroy()
        adManagerView?.destroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        try {
            super.onResume()
            // These are reloaded on every resume so that settings saved while the screen was away
            // take effect; a missing key yields "".
            eu_consent_Helper.bannerAdUnitId = com.appizona.yehiahd.fastsave.FastSave.getInstance().getString(eu_consent_Helper.bannerAdUnitIdKey, "")
            eu_consent_Helper.interstitialAdUnitId = com.appizona.yehiahd.fastsave.FastSave.getInstance().getString(eu_consent_Helper.interstitialAdUnitIdKey, "")
            eu_consent_Helper.nativeAdUnitId = com.appizona.yehiahd.fastsave.FastSave.getInstance().getString(eu_consent_Helper.nativeAdUnitIdKey, "")
            eu_consent_Helper.appOpenAdUnitId = com.appizona.yehiahd.fastsave.FastSave.getInstance().getString(eu_consent_Helper.appOpenAdUnitIdKey, "")
            eu_consent_Helper.rewardedAdUnitId = com.appizona.yehiahd.fastsave.FastSave.getInstance().getString(eu_consent_Helper.rewardedAdUnitIdKey, "")
            eu_consent_Helper.adNetworkType = com.appizona.yehiahd.fastsave.FastSave.getInstance().getString(eu_consent_Helper.adNetworkTypeKey, "")
            eu_consent_Helper.extraAdSetting = com.appizona.yehiahd.fastsave.FastSave.getInstance().getString(eu_consent_Helper.extraAdSettingKey, "")
            // onResume already runs on the main thread, so runOnUiThread runs the ad check at
            // once.
            runOnUiThread {
                loadAdsIfAllowed()
            }
        } catch (e: Exception) {
            e.toString()
        }
    }

    companion object {
        private const val KEY_PACKAGE_NAME = "packageName"
        private const val KEY_PACKAGE_PATH = "packagePath"

        @JvmStatic
        fun createIntent(packageName: String? = null, packagePath: Uri? = null, context: Context): Intent {
            return Intent(context, AppDetailActivity::class.java)
                .putExtra(KEY_PACKAGE_NAME, packageName)
                .putExtra(KEY_PACKAGE_PATH, packagePath)
        }
    }
}

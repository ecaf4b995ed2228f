/*
 * Hosts the detail screen for one permission: onCreate reads the LocalPermissionData extra, titles
 * the action bar with its label and adds the pager fragment once, while onResume refreshes ad
 * settings and then shows or hides a banner. Ad state flows one way: onResume copies stored ad
 * unit IDs and the network type from FastSave into the shared eu_consent_Helper fields, updateAds
 * decides whether ads may show, and loadAds reads those shared fields to build the request and the
 * banner view. The ad fields below are reassigned on each resume that loads ads.
 */
package com.tallazo.apkanalyzer.bc.ui.activity.permission.detail

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.appizona.yehiahd.fastsave.FastSave
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.tallazo.apkanalyzer.bc.R
import com.tallazo.apkanalyzer.bc.eu_consent_Class
import com.tallazo.apkanalyzer.bc.eu_consent_Helper
import com.tallazo.apkanalyzer.bc.model.permissions.LocalPermissionData
import com.tallazo.apkanalyzer.bc.ui.activity.permission.detail.pager.PermissionDetailPagerFragment

class PermissionDetailActivity : AppCompatActivity() {

    // [START variable_declaration]
    private var adContainer: RelativeLayout? = null
    /**
     * Only one request and view pair is filled per load, chosen by eu_consent_Helper.adNetworkType
     * being "1" (AdRequest and AdView) or "2" (AdManagerAdRequest and AdManagerAdView).
     */
    private var adRequest: AdRequest? = null
    private var adManagerRequest: AdManagerAdRequest? = null
    private var adView: AdView? = null
    private var adManagerView: AdManagerAdView? = null
    // [END variable_declaration]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_detail)

        // A missing or null extra ends the activity with IllegalArgumentException, so every caller
        // must put a LocalPermissionData under this key.
        val permissionData = intent.getParcelableExtra<LocalPermissionData>("permission_args")
                ?: throw IllegalArgumentException("data null")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = permissionData.permission.label

        // On recreation the fragment manager restores the existing pager fragment, so adding it
        // only on a fresh start keeps a second copy from stacking in R.id.container.
        if (savedInstanceState == null) {
            val fragment = PermissionDetailPagerFragment.newInstance(permissionData)
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.container, fragment, PermissionDetailPagerFragment.TAG)
                    .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow finishes this activity and returns to whatever started it, without
                // building a parent task.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Ads load only when ads are not removed, canShowAds allows it and
     * GOOGLE_PLAY_STORE_USERS_ONLY is true. An EEA user without stored consent gets a consent
     * request instead. Every other path hides the container.
     */
    private fun updateAds() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (eu_consent_Class.canShowAds(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (!FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        // Returns without touching the container, so no banner is added and
                        // nothing is hidden while consent is pending.
                        eu_consent_Class.showConsentDialog(this, this@PermissionDetailActivity)
                        return
                    } else {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            loadAds()
                            return
                        }
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        loadAds()
                        return
                    }
                }
            }
        }
        hideAdContainer()
    }

    private fun hideAdContainer() {
        // The view is looked up on each call because adContainer is not set in onCreate.
        adContainer = findViewById(R.id.adContainer)
        adContainer!!.visibility = View.GONE
    }

    private fun loadAds() {
        try {
            val extras: Bundle
            // The "npa" extra set to "1" requests non-personalized ads; it is attached to
            // whichever request builder the network type selects.
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                extras = Bundle()
                extras.putString("npa", "1")

                // With a network type other than "1" or "2", no request is built and the view
                // steps below are skipped too, so the container is left as it was.
                if (eu_consent_Helper.adNetworkType .equals("1")) {
                    adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                } else if (eu_consent_Helper.adNetworkType .equals("2")) {
                    adManagerRequest = AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                }
            } else {
                if (eu_consent_Helper.adNetworkType .equals("1")) {
                    adRequest = AdRequest.Builder().build()
                } else if (eu_consent_Helper.adNetworkType .equals("2")) {
                    adManagerRequest = AdManagerAdRequest.Builder().build()
                }
            }


            val params: RelativeLayout.LayoutParams
            if (eu_consent_Helper.adNetworkType .equals("1")) {
                adView = AdView(this)
                adView!!.setAdSize(adSize)
                adView!!.setAdUnitId(eu_consent_Helper.bannerAdUnitId)
                // adRequest!! holds because the same "1" check above has just built it; any
                // exception in this block is caught and printed.
                adView!!.loadAd(adRequest!!)
                params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                adContainer = findViewById(R.id.adContainer)
                // The banner of an earlier resume is replaced, not stacked.
                adContainer!!.removeAllViews()
                adContainer!!.addView(adView, params)
            } else if (eu_consent_Helper.adNetworkType .equals("2")) {
                adManagerView = AdManagerAdView(this)
                adManagerView!!.setAdSize(adSize)
                adManagerView!!.setAdUnitId(eu_consent_Helper.bannerAdUnitId)
                adManagerView!!.loadAd(adManagerRequest!!)
                params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                adContainer = findViewById(R.id.adContainer)
                // The banner of an earlier resume is replaced, not stacked.
                adContainer!!.removeAllViews()
                adContainer!!.addView(adManagerView, params)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Determine the screen width (less decorations) to use for the ad width.
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val widthPixels = outMetrics.widthPixels.toFloat()
            val density = outMetrics.density

            // Example: 1080 px wide at density 2.75 gives 392.7, truncated to 392 dp, which is
            // passed to the anchored adaptive banner size lookup.
            val adWidth = (widthPixels / density).toInt()

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)


        }

    override fun onResume() {
        try {
            super.onResume()
            // These shared fields must be refreshed before updateAds runs, since loadAds reads
            // bannerAdUnitId and adNetworkType from them; an absent key yields an empty string,
            // which matches neither network type.
            eu_consent_Helper.bannerAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.bannerAdUnitIdKey, "")
            eu_consent_Helper.interstitialAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.interstitialAdUnitIdKey, "")
            eu_consent_Helper.nativeAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.nativeAdUnitIdKey, "")
            eu_consent_Helper.rewardedAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.rewardedAdUnitIdKey, "")
            eu_consent_Helper.appOpenAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.appOpenAdUnitIdKey, "")
            eu_consent_Helper.adNetworkType = FastSave.getInstance().getString(eu_consent_Helper.adNetworkTypeKey, "")
            eu_consent_Helper.extraAdSetting = FastSave.getInstance().getString(eu_consent_Helper.extraAdSettingKey, "")
            // onResume already runs on the main thread, so runOnUiThread executes the block at
            // once; updateAds therefore runs on every resume, and returning to the screen rebuilds
            // the banner.
            runOnUiThread { updateAds() }

        } catch (e: java.lang.Exception) {
            // A failure here, including one from super.onResume, is caught, and the activity
            // continues without the ad settings being refreshed.
            e.toString()
        }

    }
}

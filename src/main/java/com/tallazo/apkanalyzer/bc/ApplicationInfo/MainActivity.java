/*
 * Shows installed apps that have a launch intent in a single-column list and decides on every
 * resume whether to show a banner ad. onCreate queries all installed applications, keeps those
 * with a launch intent, and hands them to AppsAdapter. onResume copies ad unit ids and the network
 * type from FastSave into static fields of eu_consent_Helper. showAdsIfAllowed then checks stored
 * flags and either loads a banner through loadAds, shows a consent dialog, or hides the ad
 * container. loadAds reads adNetworkType and bannerAdUnitId, so it depends on onResume having set
 * them first.
 */
package com.tallazo.apkanalyzer.bc.ApplicationInfo;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.eu_consent_Class;
import com.tallazo.apkanalyzer.bc.eu_consent_Helper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    AppsAdapter adapter;
    PackageManager packageManager;
    RecyclerView.LayoutManager layoutManager;
    ImageView backButton;

    public MainActivity() {
    }

    AdView adView;
    AdManagerAdView adManagerView;
    AdRequest adRequest;
    AdManagerAdRequest adManagerRequest;
    RelativeLayout adContainer;

    /**
     * From API 30 (R) the width is read in dp from the configuration; older versions divide the
     * pixel width by the density. Example: 1080 px at density 2.75 gives 392.7, which truncates to
     * 392 dp.
     */
    private AdSize getAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        int adWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            adWidth = getResources().getConfiguration().screenWidthDp;
        } else {

            // getDefaultDisplay is reached only below API 30.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            adWidth = (int) (widthPixels / density);
        }


        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A banner loads only when REMOVE_ADS is false, canShowAds returns true and
     * GOOGLE_PLAY_STORE_USERS_ONLY is true, with an EEA user also needing ADS_CONSENT_SET. An EEA
     * user without consent gets the dialog instead. Every other path falls through to
     * hideAdContainer.
     */
    private void showAdsIfAllowed() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false) && eu_consent_Class.canShowAds(this)) {
            if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                //EU USER
                if (!FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                    // Returning here skips hideAdContainer, so the container keeps its current
                    // visibility while the dialog is shown.
                    eu_consent_Class.showConsentDialog(MainActivity.this, this);
                    return;
                }
                if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                    loadAds();
                    return;
                }
            } else if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                //NON EU USER
                loadAds();
                return;
            }
        }
        hideAdContainer();
    }

    /**
     * The container is looked up again because this path can run before loadAds has ever assigned
     * the field; GONE also releases the space it took in the layout.
     */
    private void hideAdContainer() {
        adContainer = findViewById(R.id.adContainer);
        adContainer.setVisibility(View.GONE);
    }

    /**
     * adNetworkType "1" builds an AdView from bannerAdUnitId, and "2" builds an AdManagerAdView
     * from bannerAdUnitId. Any other value, including "", builds no request and adds no view.
     * Exceptions are printed and swallowed, so the activity keeps running without an ad.
     */
    private void loadAds() {
        try {
            // The extras bundle is built on every call but attached to the request only on the
            // non-personalized path.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            boolean showNonPersonalizeAds = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);

            if (showNonPersonalizeAds) {
                if (eu_consent_Helper.adNetworkType.equals("1")) {
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                    adManagerRequest = new AdManagerAdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                }
            } else {
                // Without the non-personalized flag the request carries no extras.
                if (eu_consent_Helper.adNetworkType.equals("1")) {
                    adRequest = new AdRequest.Builder()
                            .build();
                } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                    adManagerRequest = new AdManagerAdRequest.Builder()
                            .build();
                }
            }

            RelativeLayout.LayoutParams adParams;
            // The view branch tests the same network type as the request branch, so the view loads
            // the request that was built above for that type.
            if (eu_consent_Helper.adNetworkType.equals("1")) {
                adView = new AdView(this);
                // The size is computed from the current screen width each time, so a banner
                // created after a rotation matches the new width.
                AdSize adSize = getAdSize();
                adView.setAdSize(adSize);
                adView.setAdUnitId(eu_consent_Helper.bannerAdUnitId);
                adView.loadAd(adRequest);

                // The banner spans the container's width and takes only the height it needs.
                adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adContainer = findViewById(R.id.adContainer);
                // The banner of an earlier resume is replaced, not stacked.
                adContainer.removeAllViews();
                adContainer.addView(adView, adParams);
            } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                adManagerView = new AdManagerAdView(this);
                AdSize adSize = getAdSize();
                adManagerView.setAdSize(adSize);
                adManagerView.setAdUnitId(eu_consent_Helper.bannerAdUnitId);
                adManagerView.loadAd(adManagerRequest);

                adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adContainer = findViewById(R.id.adContainer);
                // The banner of an earlier resume is replaced, not stacked.
                adContainer.removeAllViews();
                adContainer.addView(adManagerView, adParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list in the input order holding each app for which getLaunchIntentForPackage
     * yields an intent. An exception for one package is printed and only that package is skipped.
     */
    private ArrayList<ApplicationInfo> filterLaunchableApps(List<ApplicationInfo> allInstalled) {
        ArrayList<ApplicationInfo> launchableApps = new ArrayList<>();

        for (ApplicationInfo applicationInfo : allInstalled)
        {
            try
            {
                Intent intent = this.getPackageManager().getLaunchIntentForPackage(applicationInfo.packageName);

                if (intent != null)
                    launchableApps.add(applicationInfo);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        return launchableApps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recyclerView);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        packageManager = getPackageManager();
        // A GridLayoutManager with a span count of 1 lays the rows out as a single column.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);

        // GET_META_DATA also asks for each app's meta-data bundle; the list is built once here and
        // is not rebuilt on resume.
        adapter = new AppsAdapter(this, filterLaunchableApps(packageManager.getInstalledApplications(PackageManager.GET_META_DATA)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Each stored value defaults to the empty string; an empty adNetworkType makes loadAds
            // build neither a request nor a view.
            eu_consent_Helper.bannerAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.bannerAdUnitIdKey, "");
            eu_consent_Helper.interstitialAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.interstitialAdUnitIdKey, "");
            eu_consent_Helper.nativeAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.nativeAdUnitIdKey, "");
            eu_consent_Helper.appOpenAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.appOpenAdUnitIdKey, "");
            eu_consent_Helper.rewardedAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.rewardedAdUnitIdKey, "");
            eu_consent_Helper.adNetworkType = FastSave.getInstance().getString(eu_consent_Helper.adNetworkTypeKey, "");
            eu_consent_Helper.extraAdSetting = FastSave.getInstance().getString(eu_consent_Helper.extraAdSettingKey, "");

            //show ads
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAdsIfAllowed();
                }
            });


        } catch (Exception e) {
            // Exceptions from resuming or reading the stored settings are caught here and not
            // rethrown.
            e.toString();
        }
    }
}

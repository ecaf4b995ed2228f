/*
 * Lists APK entries produced by a loader, removes duplicates, shows them in a RecyclerView and
 * filters them by name as the search text changes, beside a banner ad gated by consent flags.
 * onCreate starts loader 1 with forceLoad, and onCreateLoader supplies an AsyncTaskLoaderAPK.
 * onLoadFinished deduplicates the result, copies it into fullApk and attaches a new adapter. Each
 * search change runs filterApks against fullApk and pushes the matches through adapter.setItems.
 * onResume copies ad settings from FastSave into static fields of eu_consent_Helper, then loadAds
 * either hides the container, opens the consent dialog or calls requestAds. onDestroy releases
 * whichever banner view was built.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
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

public class ObslateApk extends AppCompatActivity implements LoaderManager.LoaderCallbacks<ArrayList<AllAPK>> {

    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    obslateAPKAdepter adapter;
    ArrayList<AllAPK> ApkList = new ArrayList<>();
    SearchView searchView;
    LottieAnimationView loadingAnimation;
    RelativeLayout adContainer;
    AdRequest adRequest;
    AdManagerAdRequest adManagerRequest;
    AdView adView;
    AdManagerAdView adManagerAdView;
    /**
     * Unfiltered source for filterApks. The adapter may be showing only a subset of it.
     */
    ArrayList<AllAPK> fullApk = new ArrayList<>();

    /**
     * Matches by case-insensitive substring of getName, so an empty query matches every item and
     * restores the full list. For example, query "map" keeps "Google Maps" but not "Camera". When
     * nothing matches, a toast appears and the adapter keeps the items it showed before. The
     * adapter is created in onLoadFinished, so the first load must have finished before this runs.
     */
    private void filterApks(String query) {
        List<AllAPK> filteredItems = new ArrayList<>();
        for (AllAPK item : fullApk) {
            if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                filteredItems.add(item);
            }
        }
        if (filteredItems.isEmpty()) {
            Toast.makeText(getApplicationContext(), "data not found", Toast.LENGTH_SHORT).show();
        } else {
            adapter.setItems(filteredItems);
        }
    }


    /**
     * Passes the screen width in dp to the anchored adaptive banner size. From API 30 it reads
     * screenWidthDp. Earlier versions divide the pixel width by density and truncate: 1080 px at
     * density 2.75 gives 392.7, cast to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width in dp to use for the ad width.
        int adWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            adWidth = getResources().getConfiguration().screenWidthDp;
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            adWidth = (int) (widthPixels / density);
        }

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Load the Google Mobile Ads SDK and banner ad when approved by user consent.
     */
    private void loadAds() {
        // The checks run in this order. If ads are removed or not allowed, the container is
        // hidden. An EEA user without stored consent gets the consent dialog and the container is
        // left as it is. In every other case ads are requested only when
        // GOOGLE_PLAY_STORE_USERS_ONLY is true; otherwise the container is hidden.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) == true ||
                !eu_consent_Class.canShowAds(this)) {
            hideAdContainer();
        } else if (FastSave.getInstance().getBoolean("EEA_USER", false) == true) {
            // User is in EEA and has not given consent
            if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false) == false) {
                eu_consent_Class.showConsentDialog(this, this); // open consent window
            } else if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false) == true) {
                requestAds();
            } else {
                hideAdContainer();
            }
        }
        else if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false) == true) {
            requestAds();
        } else {
            hideAdContainer();
        }
    }

    /**
     * Looks up the container itself, so it works whether or not requestAds has already assigned
     * the field.
     */
    private void hideAdContainer() {
        adContainer = findViewById(R.id.adContainer);
        adContainer.setVisibility(View.GONE);
    }

    private void requestAds() {
        // Network type "1" uses the AdMob request, view and bannerAdUnitId, and "2" uses the Ad
        // Manager ones. Any other value, including the "" default read in onResume, builds no
        // banner. Exceptions are printed, not rethrown.
        try {
            Bundle extras = new Bundle();
            // The npa=1 extra asks the network for non-personalized ads. It is attached only when
            // SHOW_NON_PERSONALIZE_ADS is true.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false) == true) {
                if (eu_consent_Helper.adNetworkType.equals("1")) { //1 for admob
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                } else if (eu_consent_Helper.adNetworkType.equals("2")) { //2 for ads manager
                    adManagerRequest = new AdManagerAdRequest
                            .Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                }
            } else {
                if (eu_consent_Helper.adNetworkType.equals("1")) { //1 for admob
                    adRequest = new AdRequest.Builder().build();
                } else if (eu_consent_Helper.adNetworkType.equals("2")) { //2 for ads manager
                    adManagerRequest = new AdManagerAdRequest.Builder().build();
                }
            }

            // Prepare the ad container.
            if (eu_consent_Helper.adNetworkType.equals("1")) { // admob ads
                adView = new AdView(this);
                // The banner size is recomputed from the current screen width on every request.
                AdSize adSize = getAdSize();
                adView.setAdSize(adSize);
                adView.setAdUnitId(eu_consent_Helper.bannerAdUnitId);
                adView.loadAd(adRequest);

                // Pack the ad into the ad container.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adContainer = findViewById(R.id.adContainer);
                // The banner of an earlier resume is replaced, not stacked.
                adContainer.removeAllViews();
                adContainer.addView(adView, params);
            } else if (eu_consent_Helper.adNetworkType.equals("2")) { // ads manager
                adManagerAdView = new AdManagerAdView(this);
                AdSize adSize = getAdSize();
                adManagerAdView.setAdSize(adSize);
                adManagerAdView.setAdUnitId(eu_consent_Helper.bannerAdUnitId);
                adManagerAdView.loadAd(adManagerRequest);

                // Pack the ad into the ad container.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adContainer = findViewById(R.id.adContainer);
                // The banner of an earlier resume is replaced, not stacked.
                adContainer.removeAllViews();
                adContainer.addView(adManagerAdView, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<ArrayList<AllAPK>> loader) {
        // Registers loader 1 again with this activity as callbacks. Unlike onCreate, it does not
        // call forceLoad.
        LoaderManager.getInstance(this).initLoader(1, null, this);

    }

    @Override
    public void onLoadFinished(@NonNull Loader<ArrayList<AllAPK>> loader, ArrayList<AllAPK> apks) {
        // Removes later duplicates in place, compared with equals, and keeps first occurrences.
        // After a removal both n and j step back, so the element shifted into slot j is compared
        // too. For [A, B, A, A], i=0 removes index 2 and then the new index 2, leaving [A, B].
        int n = apks.size();
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n; j++) {
                if (apks.get(i).equals(apks.get(j))) {
                    apks.remove(j);
                    n--;
                    j--;
                }
            }
        }
        // Keep a copy of the loaded list for searching.
        fullApk.clear();
        // fullApk is a separate list from apks, which the adapter receives.
        fullApk.addAll(apks);
        // A new layout manager and adapter are built on every finished load, which replaces any
        // filtered view that was showing.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new obslateAPKAdepter(this, apks);
        Log.d("datasize", apks.size() + "");
        recyclerView.setAdapter(adapter);
        loadingAnimation.setVisibility(View.GONE);

    }

    @NonNull
    @Override
    public Loader<ArrayList<AllAPK>> onCreateLoader(int id, @Nullable Bundle args) {
        // Its result reaches onLoadFinished.
        return new AsyncTaskLoaderAPK(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obslate_apk);

        recyclerView = findViewById(R.id.rc);
        PackageManager packageManager = getPackageManager();
        searchView = findViewById(R.id.search);
        loadingAnimation = findViewById(R.id.progressBarObsoleteApk);
        // forceLoad starts a load now, and LoaderManager delivers the result to onLoadFinished on
        // the main thread.
        LoaderManager.getInstance(ObslateApk.this).initLoader(1, null, this).forceLoad();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Returning false leaves submit handling to the SearchView default.
                return false;
            }

            // Runs on every keystroke against fullApk, so removing characters widens the result
            // again.
            @Override
            public boolean onQueryTextChange(String text) {
                // filter recycler view when text is changed

                filterApks(text);


                return false;
            }
        });


        // Reads the ad settings and runs loadAds during creation as well. The lifecycle calls
        // onResume again after onCreate, so on first launch loadAds runs twice.
        onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only banner views that were created are destroyed. Either one stays null when its
        // network type was never used.
        if (adView != null) {
            adView.destroy();
        }
        if (adManagerAdView != null) {
            adManagerAdView.destroy();
        }
    }

    /**
     * Copies seven ad settings from FastSave into static fields of eu_consent_Helper, each
     * defaulting to "". These reads must come before loadAds, because requestAds branches on
     * adNetworkType and uses bannerAdUnitId. Any exception is caught and ends the method without a
     * report.
     */
    @Override
    public void onResume() {

        try {
            super.onResume();

            eu_consent_Helper.bannerAdUnitId = FastSave.getInstance()
                    .getString(eu_consent_Helper.bannerAdUnitIdKey, "");

            eu_consent_Helper.interstitialAdUnitId = FastSave.getInstance()
                    .getString(eu_consent_Helper.interstitialAdUnitIdKey, "");

            eu_consent_Helper.nativeAdUnitId = FastSave.getInstance()
                    .getString(eu_consent_Helper.nativeAdUnitIdKey, "");

            eu_consent_Helper.appOpenAdUnitId = FastSave.getInstance()
                    .getString(eu_consent_Helper.appOpenAdUnitIdKey, "");

            eu_consent_Helper.rewardedAdUnitId = FastSave.getInstance()
                    .getString(eu_consent_Helper.rewardedAdUnitIdKey, "");

            eu_consent_Helper.adNetworkType = FastSave.getInstance()
                    .getString(eu_consent_Helper.adNetworkTypeKey, "");

            eu_consent_Helper.extraAdSetting = FastSave.getInstance()
                    .getString(eu_consent_Helper.extraAdSettingKey, "");

            // onResume already runs on the main thread, so runOnUiThread calls loadAds at once and
            // its exceptions also land in the catch below.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // load ads
                    loadAds();
                }
            });
        } catch (Exception e) {
            String e1 = e.toString();
        }
    }
}

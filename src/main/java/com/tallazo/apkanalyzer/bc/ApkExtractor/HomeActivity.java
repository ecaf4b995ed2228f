/*
 * Runs the home screen: it shows internal storage usage, looks for a removable storage volume and
 * saves its root in preferences, and sends taps on its cards to other screens, often behind a
 * full-screen ad. Ad-gated taps and the back key first store a keyword in pendingAction.
 * showInterstitialOrProceed then either shows a loaded interstitial, whose dismiss or show-failure
 * callback calls navigateToPendingAction, or calls it at once. onResume copies ad settings from
 * FastSave into static eu_consent_Helper fields, then checkAdsConsent hides the ad area, asks for
 * consent, or loads a native ad and an interstitial.
 */
package com.tallazo.apkanalyzer.bc.ApkExtractor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.eu_consent_Class;
import com.tallazo.apkanalyzer.bc.eu_consent_Helper;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends AppCompatActivity {

    /**
     * Home screen cards, looked up and given click listeners in onCreate; every card except
     * sdCardLayout goes through pendingAction and the interstitial gate.
     */
    RelativeLayout allFilesLayout, extractedLayout, obsoleteLayout, sdCardLayout, appInfoLayout;
    /**
     * Set to true in onCreate when findSecondaryStoragePath returns a usable path, and left false
     * otherwise.
     */
    boolean sdCardFound;


    //    Ads
    RelativeLayout adLayout;

    //    Interstitial Ads

    String pendingAction;
    /**
     * Loaded Ad Manager interstitial, used when adNetworkType is "2"; null until a load succeeds,
     * after a failed load, and once the ad has been shown.
     */
    AdManagerInterstitialAd adManagerInterstitial;
    /**
     * Loaded AdMob interstitial, used when adNetworkType is "1"; null until a load succeeds, after
     * a failed load, and once the ad has been shown.
     */
    InterstitialAd interstitialAd;
    /**
     * Rebuilt on every load, so the current SHOW_NON_PERSONALIZE_ADS setting always applies to the
     * next request.
     */
    AdManagerAdRequest adManagerInterstitialRequest;
    AdRequest interstitialRequest;

    //    Native
    RelativeLayout nativeAdLayout;

    /**
     * The native ad placed in the ad placeholder. This activity owns it: it is destroyed when a
     * newer ad replaces it, in onPause (which also clears the field) and in onDestroy.
     */
    NativeAd nativeAd;

    /**
     * loadNativeAd builds only the request that matches adNetworkType; the other keeps its earlier
     * value.
     */
    AdRequest nativeAdRequest;
    AdManagerAdRequest adManagerNativeRequest;

    Handler splashHandler = new Handler();

    final String status = Environment.getExternalStorageState();
    /**
     * Result handler for requestStoragePermission, which the "all" action reaches through
     * navigateToPendingAction.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // Opens MainActivity of this package once both read and write storage permissions are
            // granted.
            Intent intent = new Intent(HomeActivity.this, MainActivity.class);
            startActivity(intent);
            Toast.makeText(HomeActivity.this, "Permission Granted", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            // The toast lists the denied permission names as printed by the List's toString.
            Toast.makeText(HomeActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }

    };


    /**
     * Starts an asynchronous Ad Manager interstitial load. The result only reaches
     * adManagerInterstitial through the callback, so a tap before the load ends sees null and
     * skips the ad. An exception while building or starting the request is printed and leaves the
     * field unchanged.
     */
    private void loadAdManagerInterstitial() {
        try {
            Bundle extras = new Bundle();
            // The npa extra set to "1" asks the Google Mobile Ads SDK for non-personalized ads;
            // the bundle is attached only when the saved SHOW_NON_PERSONALIZE_ADS choice is true.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                adManagerInterstitialRequest = new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                adManagerInterstitialRequest = new AdManagerAdRequest.Builder().build();
            }

            // interstitialAdUnitId is read from FastSave in onResume just before this runs; a
            // missing key leaves it as an empty string.
            AdManagerInterstitialAd.load(this, eu_consent_Helper.interstitialAdUnitId, adManagerInterstitialRequest, new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // With the field null, showInterstitialOrProceed skips the ad and runs the
                    // pending action directly.
                    adManagerInterstitial = null;

                }

                @Override
                public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                    adManagerInterstitial = ad;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * AdMob counterpart of loadAdManagerInterstitial, used when adNetworkType is "1". It fills
     * interstitialAd through the load callback and uses the same unit id and non-personalized
     * setting.
     */
    private void loadInterstitial() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitialRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitialRequest = new AdRequest.Builder().build();
            }

            InterstitialAd.load(this, eu_consent_Helper.interstitialAdUnitId, interstitialRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    interstitialAd = ad;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // "1" selects AdMob ads, "2" Google Ad Manager ads
    private void showInterstitialOrProceed() {
        if (eu_consent_Helper.adNetworkType.equals("1")) {
            // The ad is shown only while the app process is at least STARTED, that is, while one
            // of its activities is visible. Otherwise, or with no ad loaded, the pending action
            // runs at once so the tap still takes effect.
            if (interstitialAd != null && (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))) {
                showInterstitial();
            } else {
                navigateToPendingAction();
            }
        } else if (eu_consent_Helper.adNetworkType.equals("2")) {
            if (adManagerInterstitial != null && (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))) {
                showInterstitial();
            } else {
                navigateToPendingAction();
            }
        } else {
            // With any other network type no interstitial is loaded: the action is carried out.
            navigateToPendingAction();
        }
    }


    public HomeActivity() {
    }

    /**
     * True for both the mounted and the mounted-read-only state; every other state, such as
     * removed or unmounted, gives false.
     */
    public static boolean isExternalStorageMounted() {
        final String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED) ||
                status.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return true;
        }
        return false;
    }

    /**
     * Binds each asset of a loaded native ad to the matching child view of the inflated ad_unified
     * layout. The asset views are registered with the NativeAdView before setNativeAd is called at
     * the end, because setNativeAd ties the ad to the views registered up to that point.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // An optional asset missing from the ad is hidden with INVISIBLE, which keeps its space so
        // the other views stay in place; only the icon uses GONE and gives up its space.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The SDK gives the star rating as a Double; it is narrowed to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // Video lifecycle callbacks are registered only when the ad actually carries video
        // content.
        if (vc.hasVideoContent()) {

            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }

    }

    /**
     * Requests one native ad for nativeAdUnitId. When it arrives, ad_unified is inflated, filled
     * through populateNativeAdView and placed in the fl_adplaceholder frame. The request type
     * follows adNetworkType: "1" sends an AdRequest, "2" sends an AdManagerAdRequest, and any
     * other value builds the loader but sends nothing.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, eu_consent_Helper.nativeAdUnitId);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // isDestroyed() exists only from API 17; on older versions the activity counts as
                // not destroyed.
                boolean isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        ? isDestroyed() : false;
                // The load finishes asynchronously, so the activity may already be closing; in
                // that case the new ad is destroyed and dropped instead of being attached to views
                // that are going away.
                if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                    unifiedNativeAd.destroy();
                    return;
                }
                // Destroying the previous ad before the swap leaves the activity holding only one
                // live native ad.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

                NativeAdView adView =
                        (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);

                populateNativeAdView(unifiedNativeAd, adView);

                // Clearing the frame first means a reload replaces the old ad view instead of
                // stacking a second one beside it.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

                nativeAdLayout.setVisibility(View.GONE);
            }
        });

        // Video creatives in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // A failed load adds no view, so the placeholder keeps whatever it showed before, and no
        // retry is made.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                adError.getDomain(), adError.getCode(), adError.getMessage());
            }
        }).build();

        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        // For example, SHOW_NON_PERSONALIZE_ADS true with adNetworkType "2" gives an
        // AdManagerAdRequest carrying the npa bundle, and false with "1" gives a plain AdRequest.
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            if (eu_consent_Helper.adNetworkType.equals("1")) {
                nativeAdRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                adManagerNativeRequest = new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }
        } else {
            if (eu_consent_Helper.adNetworkType.equals("1")) {
                nativeAdRequest = new AdRequest.Builder().build();
            } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                adManagerNativeRequest = new AdManagerAdRequest.Builder().build();
            }

        }

        if (eu_consent_Helper.adNetworkType.equals("1")) {
            adLoader.loadAd(nativeAdRequest);
        } else if (eu_consent_Helper.adNetworkType.equals("2")) {
            adLoader.loadAd(adManagerNativeRequest);
        }

    }

    /**
     * Looks up the secondary storage path again, cuts it to its volume root and stores that root
     * in the private "mypref" preferences under the key "path".
     */
    private void saveSdCardPath() {
        try {
            // Nothing is saved unless external storage is mounted, read-only included.
            if (isExternalStorageMounted()) {
                String sdCardPath = findSecondaryStoragePath();
                // The path is split on "/" and its first two segments are kept. For example,
                // "/storage/1a2b-3c4d/Android/data/pkg/files" gives parts "", "storage",
                // "1a2b-3c4d", so the saved root is "/storage/1a2b-3c4d".
                String[] parts = sdCardPath.split("/");
                // A path with fewer than three "/"-separated segments makes these index reads
                // throw. The empty catch below then drops the save, as it also does when
                // findSecondaryStoragePath returns null.
                String storageDir = parts[1];
                String volumeName = parts[2];
                Log.e("checkName", "/" + storageDir + "/" + volumeName);
                String sdCardRoot = "/" + storageDir + "/" + volumeName;

                // saving the path for later use
                SharedPreferences sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.putString("path", sdCardRoot);
                editor.apply();
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Runs on every onResume, and the order of checks matters. A true REMOVE_ADS flag or a refusal
     * from eu_consent_Class.canShowAds hides the ad area. An EEA user who has not yet set consent
     * gets the consent dialog instead of any ad load. Ads are requested only in the remaining
     * case.
     */
    private void checkAdsConsent() {
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) || !eu_consent_Class.canShowAds(this)) {
            hideAdLayout();
        } else if (FastSave.getInstance().getBoolean("EEA_USER", false) && !FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
            eu_consent_Class.showConsentDialog(this, HomeActivity.this);
        } else {
            loadAds();
        }
    }

    private void loadAds() {
        // Ads load only when the GOOGLE_PLAY_STORE_USERS_ONLY flag is true; otherwise the ad area
        // is hidden. The native ad is requested for either network type, while the interstitial
        // loader is picked by adNetworkType, and no interstitial loads for any other value.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            loadNativeAd();
            if (eu_consent_Helper.adNetworkType.equals("1")) {
                loadInterstitial();
            } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                loadAdManagerInterstitial();
            }
        } else {
            hideAdLayout();
        }

    }

    /**
     * Sets the shared eu_consent_Helper.canShowOpenAd flag back to true, undoing the false that
     * showInterstitial leaves, and then closes this activity.
     */
    private void exitApp() {
        eu_consent_Helper.canShowOpenAd = true;
        finish();
    }

    /**
     * Navigation for the pending action happens when the ad is dismissed or fails to show, so the
     * callback has to be attached before show().
     */
    private void showInterstitial() {

        // Only reached from showInterstitialOrProceed after it has checked that the ad for this
        // network type is loaded, so the callback is always attached before show() is called.
        if (eu_consent_Helper.adNetworkType.equals("1")) {
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.e("TAG", "The ad was dismissed.");
                        navigateToPendingAction();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.e("TAG", "The ad failed to show.");
                        navigateToPendingAction();
                    }

                    // Clearing the reference means no new interstitial is available until loadAds
                    // runs again, which in this class happens through checkAdsConsent in onResume.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        interstitialAd = null;
                        Log.e("TAG", "The ad was shown.");
                    }
                });
            }
            interstitialAd.show(HomeActivity.this);
        } else if (eu_consent_Helper.adNetworkType.equals("2")) {
            if (adManagerInterstitial != null) {
                adManagerInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.e("TAG", "The ad was dismissed.");
                        navigateToPendingAction();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.e("TAG", "The ad failed to show.");
                        navigateToPendingAction();
                    }


                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        adManagerInterstitial = null;
                        Log.e("TAG", "The ad was shown.");
                    }
                });
            }
            adManagerInterstitial.show(HomeActivity.this);
        } else {
            return;
        }
        // Reached only after show() for network "1" or "2". It clears the shared canShowOpenAd
        // flag, which onCreate and exitApp set back to true.
        eu_consent_Helper.canShowOpenAd = false;

    }

    /**
     * Hides the whole ads_layout container. It is used when ads are removed, when consent refuses
     * them, and when GOOGLE_PLAY_STORE_USERS_ONLY is false.
     */
    private void hideAdLayout() {
        adLayout = findViewById(R.id.ads_layout);
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Carries out the action stored in pendingAction, called either directly or from an
     * interstitial callback. "back" closes the activity; "all" asks for storage permission through
     * TedPermission, and permissionListener opens MainActivity on grant; "extracted" opens
     * showApk; "obsolete" opens ObslateApk or first asks for storage access; "appinfo" opens the
     * ApplicationInfo screen. Any other value does nothing.
     */
    public void navigateToPendingAction() {
        if (pendingAction.equals("back")) {
            exitApp();
        } else if (pendingAction.equals("all")) {
            requestStoragePermission();
        } else if (pendingAction.equals("extracted")) {
            Intent intent = new Intent(getApplicationContext(), showApk.class);
            startActivity(intent);
        } else if (pendingAction.equals("obsolete")) {
            // Without access, the user is sent to grant it, and the ObslateApk screen is not
            // opened by this call.
            if (hasStoragePermission()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent intent = new Intent(getApplicationContext(), ObslateApk.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), ObslateApk.class);
                    startActivity(intent);
                }
            } else {
                requestStorageAccess();
            }

        } else if (pendingAction.equals("appinfo")) {
            Intent intent = new Intent(getApplicationContext(), com.tallazo.apkanalyzer.bc.ApplicationInfo.MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * On Android 11 and later, storage access means the all-files-access special permission, which
     * is granted on a Settings page rather than in a dialog, so the page for this package is
     * opened with request code 2000. If that intent cannot be started, the general
     * all-files-access page opens instead. Older versions use the runtime read and write
     * permission dialog.
     */
    public void requestStorageAccess() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                startActivityForResult(intent, 2000);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 2000);
            }
        } else {
            //below android 11=======
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 101);


        }
    }

    /**
     * TedPermission runs the permission dialog, shows the given denial message when permission is
     * refused, and reports the outcome to permissionListener.
     */
    public void requestStoragePermission() {

        TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .check();
    }

    /**
     * Collects candidate removable-storage roots. Each app external files dir that is not under
     * primary storage and that the system reports as removable (before API 21, as mounted) adds
     * its volume root. Only when none is found are the mount points of vold block devices read
     * from the mount command. The list is then filtered by a naming rule that depends on the API
     * level and returned as an array, which may be empty.
     */
    public String[] getRemovableStoragePaths() {

        List<String> removableStoragePaths = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // One entry per storage volume the app can use; an entry can be null, and the loop
            // skips it.
            File[] externalDirs = this.getExternalFilesDirs(null);
            String primaryStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath().toLowerCase();

            for (File dir : externalDirs) {
                if (null != dir) {
                    // Cutting at "/Android" turns "/storage/1a2b-3c4d/Android/data/pkg/files" into
                    // its volume root "/storage/1a2b-3c4d".
                    String path = dir.getPath().split("/Android")[0];

                    // Both sides are lowercased, so a difference in case alone never lets the
                    // primary volume through.
                    if (!path.toLowerCase().startsWith(primaryStoragePath)) {
//                        for 5.01+ as this is directly available
                        boolean isRemovable;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            isRemovable = Environment.isExternalStorageRemovable(dir);
                            Log.e("exepath", "" + isRemovable);
                        } else {
//                            for 4.4+ as this is not directly available
                            final String state = EnvironmentCompat.getStorageState(dir);
                            // Before API 21 there is no removable check, so any mounted
                            // non-primary volume is treated as removable.
                            isRemovable = Environment.MEDIA_MOUNTED.equals(state);
                            Log.e("exepath", "" + isRemovable);
                        }
                        if (isRemovable) {
                            removableStoragePaths.add(path);

                            Log.e("addp", "" + path);

                        }

                    }

                }
            }
        }

        if (removableStoragePaths.isEmpty()) {

            String mountOutput = "";
            try {
                // The pipeline needs a shell to run it.
                final Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold").redirectErrorStream(true).start();
                // The command output is read only after the process has exited.
                process.waitFor();
                final InputStream is = process.getInputStream();
                final byte[] buffer = new byte[1024];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    mountOutput = mountOutput + new String(buffer, 0, count);
                }
                is.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }

            // parse output
            if (!mountOutput.trim().isEmpty()) {
                String[] lines = mountOutput.split("\n");
                for (String line : lines) {

                    // This takes the third space-separated field of each mount line. For
                    // "/dev/block/vold/179:1 on /mnt/sdcard type vfat", that is "/mnt/sdcard".
                    String mountPoint = line.split(" ")[2];

                    removableStoragePaths.add(mountPoint);
                }
            }
        }

        // From Android 6 on, a path is kept only if, lowercased, it ends in four hex digits, a
        // dash and four more hex digits: "/storage/1a2b-3c4d" stays and "/storage/emulated/0" is
        // dropped. Earlier versions keep only paths that contain "ext" or "sdcard".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < removableStoragePaths.size(); i++) {
                if (!removableStoragePaths.get(i).toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                    Log.d("p2", removableStoragePaths.get(i) + " might not be extSDcard");
                    // Decrementing i after the removal makes the next pass check the element that
                    // shifted into this index.
                    removableStoragePaths.remove(i--);

                }
            }
        } else {
            for (int i = 0; i < removableStoragePaths.size(); i++) {
                if (!removableStoragePaths.get(i).toLowerCase().contains("ext") && !removableStoragePaths.get(i).toLowerCase().contains("sdcard")) {
                    Log.d("p2", removableStoragePaths.get(i) + " might not be extSDcard");
                    removableStoragePaths.remove(i--);
                }
            }
        }


        String[] retListArray = new String[removableStoragePaths.size()];
        for (int i = 0; i < removableStoragePaths.size(); i++) {
            retListArray[i] = removableStoragePaths.get(i);


        }
        Log.e("addp", "" + retListArray);
        return retListArray;
    }

    /**
     * Returns the absolute path of the second app-specific external files dir, which
     * getExternalFilesDirs places on a secondary storage volume. It returns null before API 19,
     * when there is only one entry, or when that entry is null because its volume is unavailable.
     */
    public String findSecondaryStoragePath() {

        String extFileDir = null;
        String EXTERNAL_SDCARD_STORAGE = System.getenv("EXTERNAL_SDCARD_STORAGE");
        String SECONDARY_STORAGE = System
                .getenv("SECONDARY_STORAGE");

        String EXTERNAL_STORAGE_DOCOMO = System
                .getenv("EXTERNAL_STORAGE_DOCOMO");
        String EXTERNAL_SD_STORAGE = System.getenv("EXTERNAL_SD_STORAGE");
        String EXTERNAL_STORAGE = System.getenv("EXTERNAL_STORAGE");
        Map<Integer, String> storageEnvVars = new HashMap<>();

        storageEnvVars.put(0, SECONDARY_STORAGE);
        storageEnvVars.put(1, EXTERNAL_STORAGE_DOCOMO);
        storageEnvVars.put(2, EXTERNAL_SDCARD_STORAGE);
        storageEnvVars.put(3, EXTERNAL_SD_STORAGE);
        storageEnvVars.put(4, EXTERNAL_STORAGE);


        File[] externalDirs = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            externalDirs = this.getExternalFilesDirs(null);
        }
        for (int i = 0; i < storageEnvVars.size(); i++) {
            // the second external files dir lies on the secondary (removable) storage
            if (externalDirs != null && externalDirs.length > 1 && externalDirs[1] != null) {
                extFileDir = externalDirs[1].getAbsolutePath();
                Log.e("directory", "" + extFileDir);
            } else {
                extFileDir = null;
            }
        }

        return extFileDir;
    }

    /**
     * On Android 11 and later only all-files access counts; before that, both the read and the
     * write runtime permission must be granted.
     */
    public boolean hasStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return android.os.Environment.isExternalStorageManager();
        } else {
            //below android 11=======
            int writeResult = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readResult = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);

            return writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Back does not call super. It queues the "back" action, so the activity closes through
     * exitApp, after an interstitial when ads are allowed.
     */
    @Override
    public void onBackPressed() {
        pendingAction = "back";
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false) && eu_consent_Class.canShowAds(this)) {
            showInterstitialOrProceed();
        } else {
            navigateToPendingAction();
        }
    }


    /**
     * Reads size figures for the data partition from a fresh StatFs on each call and turns bytes
     * into gigabytes by dividing by 1073741824 (1024³). For example, 15,000,000 blocks of 4096
     * bytes is 61,440,000,000 bytes, about 57.22 GB.
     */
    public static class DeviceMemory {
        /**
         * @return Total disk space in Gigabyte
         */
        public static float getTotalGb() {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            // Because the block counts are held in floats, the multiplication is done in float
            // arithmetic, so the byte product cannot overflow int.
            float totalBlocks = statFs.getBlockCount();
            float blockSize = statFs.getBlockSize();
            return (blockSize * totalBlocks) / 1073741824f;
        }

        /**
         * @return Free disk space in Gigabyte
         */
        public static float getAvailableGb() {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            float availableBlocks = statFs.getAvailableBlocks();
            float blockSize = statFs.getBlockSize();
            return (blockSize * availableBlocks) / 1073741824f;
        }

        /**
         * @return Used disk space in Gigabyte
         */
        public static float getUsedGb() {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            float totalBlocks = statFs.getBlockCount();
            float blockSize = statFs.getBlockSize();
            // Used space is total bytes minus available bytes. With 15,000,000 total and 5,000,000
            // available blocks of 4096 bytes, that is 40,960,000,000 bytes, about 38.15 GB.
            return ((blockSize * totalBlocks) - ((float) statFs.getAvailableBlocks() * statFs.getBlockSize())) / 1073741824f;
        }
    }

    @RequiresApi
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Sets the shared canShowOpenAd flag back to true each time the home screen is created.
        eu_consent_Helper.canShowOpenAd = true;
        nativeAdLayout = findViewById(R.id.nativeAdLayout);


        //        Optional Code
        TextView memory1 = findViewById(R.id.text1_memory_);
        TextView avaStorage1 = findViewById(R.id.text1_ava_store);
        TextView availableStorage1 = findViewById(R.id.text1_available_storage_);
        TextView memory = findViewById(R.id.internal_used_memory);
        ProgressBar store1 = findViewById(R.id.progress1);

        String sdCardPath = findSecondaryStoragePath();
        // Besides null and the empty string, the literal text "null" is also rejected as a path.
        if (null != sdCardPath && !sdCardPath.isEmpty() && !sdCardPath.equals("null")) {
            sdCardFound = true;
            // saveSdCardPath looks the path up again itself rather than receiving sdCardPath.
            saveSdCardPath();
        } else {
            Toast.makeText(getApplicationContext(), "Please enter Sd card first", Toast.LENGTH_SHORT).show();

        }

        TextView memory2 = findViewById(R.id.text2_memory_);
        TextView avaStorage2 = findViewById(R.id.text2_ava_store);
        TextView sdCardMemory = findViewById(R.id.sdcard_used_memory);
        ProgressBar store2 = findViewById(R.id.progress2);

        float total = DeviceMemory.getTotalGb();

        float used = DeviceMemory.getUsedGb();
        float available = DeviceMemory.getAvailableGb();

        // "#.##" prints at most two decimals and drops trailing zeros, so 57.2205 gives "57.22"
        // and 3.50 gives "3.5".
        DecimalFormat df = new DecimalFormat("#.##");
        if (memory != null) {
            memory.setText(df.format(used) + " GB of " + df.format(total) + " GB used");
        }

        if (memory1 != null) {
            memory1.setText(df.format(used) + " GB");
        }

        if (avaStorage1 != null) {
            availableStorage1.setText(df.format(available) + " GB");
            avaStorage1.setText(df.format(available) + " GB Available");
        }

        if (store1 != null) {
            // The bar counts whole gigabytes, and the casts truncate: 57.22 GB total and 38.15 GB
            // used become max 57 and progress 38.
            store1.setMax((int) total);
            store1.setProgress((int) used);
        }


        allFilesLayout = findViewById(R.id.everything);
        extractedLayout = findViewById(R.id.ExtractxSdCard);

//        Click Listener

        allFilesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = "all";

                // The ad-gated cards share this check. The tap goes through
                // showInterstitialOrProceed only when ads are not removed and consent allows them;
                // otherwise the action runs at once.
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false) && eu_consent_Class.canShowAds(HomeActivity.this)) {

                    showInterstitialOrProceed();

                } else {
                    navigateToPendingAction();
                }

            }
        });

        extractedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = "extracted";
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false) && eu_consent_Class.canShowAds(HomeActivity.this)) {

                    showInterstitialOrProceed();

                } else {
                    navigateToPendingAction();
                }


            }
        });
        obsoleteLayout = findViewById(R.id.ObsoluteXSdCard);

        obsoleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = "obsolete";
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false) && eu_consent_Class.canShowAds(HomeActivity.this)) {

                    showInterstitialOrProceed();

                } else {
                    navigateToPendingAction();
                }


            }
        });

        sdCardLayout = findViewById(R.id.sdcardLayout);

        sdCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This card skips pendingAction and the interstitial. It opens SDCard_APK when
                // storage access is held, and otherwise asks for access without opening the
                // screen.
                if (hasStoragePermission()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Intent intent = new Intent(getApplicationContext(), SDCard_APK.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), SDCard_APK.class);
                        startActivity(intent);
                    }
                } else {
                    requestStorageAccess();
                }
            }
        });

        appInfoLayout = findViewById(R.id.app_info_card);

        appInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = "appinfo";
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false) && eu_consent_Class.canShowAds(HomeActivity.this)) {

                    showInterstitialOrProceed();

                } else {
                    navigateToPendingAction();
                }

            }
        });


        String[] removablePaths = getRemovableStoragePaths();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Usually already null here, because onPause destroys and clears the ad; this releases any
        // ad that is still held.
        if (nativeAd != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            nativeAd.destroy();
        }

    }

    @Override
    protected void onPause() {
        // The native ad is destroyed on every pause as well as in onDestroy; onResume loads a new one.
        super.onPause();
        if (nativeAd != null) {
            Log.e("Pause :", "Native Ad paused...");
            nativeAd.destroy();
            nativeAd = null;
        }

    }

    /**
     * Only request code 10 is handled: when the first listed permission is granted, MainActivity
     * opens. Other codes go only to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // All seven ad settings are copied from FastSave into eu_consent_Helper's static fields
        // before checkAdsConsent, because the load methods read interstitialAdUnitId,
        // nativeAdUnitId and adNetworkType from there. Missing keys become empty strings, and an
        // empty adNetworkType sends no ad requests.
        eu_consent_Helper.bannerAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.bannerAdUnitIdKey, "");
        eu_consent_Helper.interstitialAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.interstitialAdUnitIdKey, "");
        eu_consent_Helper.nativeAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.nativeAdUnitIdKey, "");
        eu_consent_Helper.appOpenAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.appOpenAdUnitIdKey, "");
        eu_consent_Helper.rewardedAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.rewardedAdUnitIdKey, "");
        eu_consent_Helper.adNetworkType = FastSave.getInstance().getString(eu_consent_Helper.adNetworkTypeKey, "");
        eu_consent_Helper.extraAdSetting = FastSave.getInstance().getString(eu_consent_Helper.extraAdSettingKey, "");

        // Runs on every resume, so coming back from another screen or from an interstitial can
        // start a new native and interstitial load.
        checkAdsConsent();


    }
}

/*
 * Acts as the app's launcher screen: four cards and two icons open other screens or dialogs, and
 * the activity runs the ad and billing logic for a remove-ads in-app product. onCreate builds the
 * billing client and asks for past purchases. Each onResume copies ad settings from FastSave into
 * static fields of eu_consent_Helper, then checkAdConsentAndLoad either shows a banner or hides
 * the ad container. The persisted REMOVE_ADS flag ties the two sides together: billing callbacks
 * set it and hide the container, and the ad path checks it first. Back press opens an exit dialog
 * that loads its own native ad.
 */
package com.tallazo.apkanalyzer.bc.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.test.espresso.core.internal.deps.guava.collect.ImmutableList;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.appizona.yehiahd.fastsave.FastSave;
import com.github.javiersantos.appupdater.AppUpdater;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tallazo.apkanalyzer.bc.ApkExtractor.HomeActivity;
import com.tallazo.apkanalyzer.bc.R;
import com.tallazo.apkanalyzer.bc.SettingsActivity;
import com.tallazo.apkanalyzer.bc.eu_consent_Class;
import com.tallazo.apkanalyzer.bc.eu_consent_Helper;

import java.util.List;

/**
 * Implements both billing listeners so the same instance gets purchase-flow results
 * (onPurchasesUpdated, via setListener) and past-purchase queries (onQueryPurchasesResponse, via
 * queryPurchases).
 */
public class StartActivity extends AppCompatActivity implements PurchasesUpdatedListener,PurchasesResponseListener{
    /**
     * Built once in onCreate and closed in onDestroy. The purchase dialog, the purchase query and
     * the acknowledgement in handlePurchase all use this one instance.
     */
    private BillingClient billingClient;

    /**
     * AdMob banner, created by loadBannerAd only when adNetworkType is "1". onDestroy releases it.
     */
    AdView adView;
    /**
     * adContainer is looked up again by id before each use, so methods that touch it do not depend
     * on an earlier assignment. exitLayout is the native ad area of the most recently opened exit
     * dialog.
     */
    RelativeLayout adContainer, exitLayout;

    /**
     * Holds only the latest native ad loaded for the exit dialog. onPause, onDestroy, and a newer
     * load each call destroy() on it.
     */
    NativeAd nativeAd;
    CardView mainCard,statisticsCard,permissionCard,homeCard;
    ImageView settingsIcon,purchaseIcon;
    /**
     * Banner request for the Ad Manager path ("2"). The matching AdMob banner request is
     * adViewRequest.
     */
    AdManagerAdRequest adManagerViewRequest;
    /**
     * Native-ad request for the Ad Manager path. For a given load, loadNativeAd builds either this
     * or adRequest, never both.
     */
    AdManagerAdRequest adManagerAdRequest;
    /**
     * Banner request for the AdMob path. loadBannerAd rebuilds it on every call.
     */
    AdRequest adViewRequest;
    /**
     * Native-ad request for the AdMob path. If adNetworkType is neither "1" nor "2", no request is
     * built and no native ad is loaded.
     */
    AdRequest adRequest;


    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the activity directly. Only the exit dialog's
        // Yes button finishes it.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // FROYO is API level 8, so this branch runs on every later version and lifts all
        // thread-policy checks for the main thread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // A new updater is created and started each time onCreate runs, including when the
        // activity is recreated.
        AppUpdater appUpdater = new AppUpdater(this);
        appUpdater.start();

        // Pending purchases are enabled, and this activity is the listener, so results of
        // launchBillingFlow arrive in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // The connection is set up asynchronously. Both callbacks are empty, so neither a finished
        // setup nor a disconnect triggers anything here.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

        // The answer comes back through onQueryPurchasesResponse. If the remove-ads product is
        // owned, that callback sets REMOVE_ADS and hides the ad container.
        queryPurchases();

        settingsIcon = findViewById(R.id.settings_icon);
        purchaseIcon = findViewById(R.id.in_app_purchase_icon);

        // Opening settings does not finish this activity, so returning from settings triggers
        // onResume again, which rereads the ad settings.
        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StartActivity.this, SettingsActivity.class);
                startActivity(i);
            }
        });
        // The icon only opens a confirmation dialog. Billing starts only after the user presses
        // Buy there.
        purchaseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPurchaseDialog();
            }
        });

        mainCard = findViewById(R.id.main_card);
        statisticsCard = findViewById(R.id.statistics_card);
        permissionCard = findViewById(R.id.permission_card);
        homeCard = findViewById(R.id.home_card);

        // Each card starts its screen with a plain intent and no extras. StartActivity stays on
        // the back stack beneath it.
        mainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StartActivity.this, MainActivity.class);
                startActivity(i);
            }
        });
        statisticsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StartActivity.this, StatisticsActivity.class);
                startActivity(i);
            }
        });
        permissionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StartActivity.this, PermissionActivity.class);
                startActivity(i);
            }
        });

        homeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StartActivity.this, HomeActivity.class);
                startActivity(i);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Native ads must be released explicitly. The null check covers the cases where none
        // loaded or onPause already released and cleared it.
        if (nativeAd != null) {
            Log.e("Destroy :","Native Ad destroyed...");
            nativeAd.destroy();
        }
        // Only one of the two banner fields is set, depending on adNetworkType at load time, so
        // each is checked separately.
        if (adView != null) {
            adView.destroy();
        }
        if (adManagerView != null) {
            adManagerView.destroy();
        }
        // billingClient is always built in onCreate, so it is non-null by the time this runs.
        billingClient.endConnection();
    }

    /**
     * onPause makes the same call on the stored native ad as onDestroy and drops the reference;
     * the exit dialog loads a new one each time it opens.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (nativeAd != null) {
            Log.e("Pause :","Native Ad paused...");
            nativeAd.destroy();
            nativeAd = null;
        }
    }
    @Override
    public void onResume() {
        // Settings missing from FastSave default to "". With adNetworkType "" neither the "1" nor
        // the "2" branch matches, so no ad request is sent. Any exception in this block is caught
        // and ignored.
        try {
            super.onResume();
            // These static fields are shared with other code through eu_consent_Helper.
            // loadBannerAd and loadNativeAd read them, so they must be refreshed before
            // checkAdConsentAndLoad runs.
            eu_consent_Helper.bannerAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.bannerAdUnitIdKey, "");
            eu_consent_Helper.interstitialAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.interstitialAdUnitIdKey, "");
            eu_consent_Helper.nativeAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.nativeAdUnitIdKey, "");
            eu_consent_Helper.rewardedAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.rewardedAdUnitIdKey, "");
            eu_consent_Helper.appOpenAdUnitId = FastSave.getInstance().getString(eu_consent_Helper.appOpenAdUnitIdKey, "");
            eu_consent_Helper.adNetworkType = FastSave.getInstance().getString(eu_consent_Helper.adNetworkTypeKey, "");
            eu_consent_Helper.extraAdSetting = FastSave.getInstance().getString(eu_consent_Helper.extraAdSettingKey, "");
            // onResume already runs on the main thread, so runOnUiThread executes the Runnable at
            // once rather than deferring it.
            StartActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    checkAdConsentAndLoad();
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }


    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        // The response code is not checked. Any purchase whose first product id equals
        // removeAdsProductId sets the flag, and an empty list changes nothing. Nothing here sets
        // REMOVE_ADS back to false.
        if (billingResult != null && list != null){
            if (!list.isEmpty()) {
                for (Purchase purchase : list) {
                    if (purchase.getProducts().get(0).equals(eu_consent_Helper.removeAdsProductId)) {
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                        hideAdContainer();
                    }
                }
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // OK results pass each purchase to handlePurchase, which decides between acknowledging and
        // setting the flag directly. Codes other than OK, USER_CANCELED and ITEM_ALREADY_OWNED are
        // ignored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }

            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Nothing to do when the user cancels the purchase flow.
        } else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            // The store already reports the item as owned, so the flag is set without looking at
            // the purchase list, which may be null here.
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            hideAdContainer();
        }
    }

    public void showExitDialog() {
        // Each call builds a fresh dialog and starts a fresh native-ad load for it. The ad appears
        // in that dialog's adFrame whenever the load finishes.
        final Dialog dialog = new Dialog(this,R.style.Theme_Dialog_RemoveTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_exit_dialog);
        final Button btnYes = dialog.findViewById(R.id.btn_yes);
        final Button btnRateUs = dialog.findViewById(R.id.btn_rate_us);
        final Button btnNo = dialog.findViewById(R.id.btn_no);
        final TextView title = dialog.findViewById(R.id.ds_title);
        final TextView message = dialog.findViewById(R.id.ds_message);

        Typeface confirmTypeface = Typeface.createFromAsset(getAssets(), eu_consent_Helper.fontAssetPath);
        // The ad area is made visible before the ad arrives. It stays empty if the load fails, and
        // the failure only shows a Toast.
        exitLayout = dialog.findViewById(R.id.native_ad_layout);
        exitLayout.setVisibility(View.VISIBLE);

        // The load is asynchronous. The button setup below does not wait for it.
        loadNativeAd(dialog);

        btnYes.setTypeface(confirmTypeface);
        btnNo.setTypeface(confirmTypeface);
        btnRateUs.setTypeface(confirmTypeface);
        title.setTypeface(confirmTypeface);
        message.setTypeface(confirmTypeface);

        title.setText("Do you want to exit from the app?");// title
        message.setText("Tell others what you think about this app");// message
        btnYes.setText("Yes");
        btnNo.setText("No");

        btnRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The store link is storeUrlPrefix followed by this app's package name. If no
                    // app can open it, the exception is printed and the dialog stays open.
                    Uri uri = Uri.parse(eu_consent_Helper.storeUrlPrefix + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before finish so code reading canShowOpenAd sees it once this activity ends.
                eu_consent_Helper.canShowOpenAd = true;
                StartActivity.this.finish();
                // The dialog is dismissed after finish is requested, so it does not outlive the
                // finishing activity's window.
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showPurchaseDialog() {
        // Same dialog style as the exit dialog, but with a different layout. Its animation view is
        // hidden below.
        final Dialog dialog = new Dialog(this,R.style.Theme_Dialog_RemoveTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_contrubute_dialog);
        final Button btnYes = dialog.findViewById(R.id.btn_yes);
        final Button btnNo = dialog.findViewById(R.id.btn_no);
        final TextView title = dialog.findViewById(R.id.ds_title);
        final TextView message = dialog.findViewById(R.id.ds_message);
        final LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
        animationView.setVisibility(View.GONE);
        Typeface confirmTypeface = Typeface.createFromAsset(getAssets(), eu_consent_Helper.fontAssetPath);

        btnYes.setTypeface(confirmTypeface);
        btnNo.setTypeface(confirmTypeface);
        title.setTypeface(confirmTypeface);
        message.setTypeface(confirmTypeface);

        title.setText("Confirm Your In-App Purchase");// title
        message.setText("With purchasing this item all ads from application will be removed.");// message
        btnYes.setText("Buy");
        btnNo.setText("Cancel");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Asks only for removeAdsProductId, as a one-time (INAPP) product.
                    ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(eu_consent_Helper.removeAdsProductId)
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build());
                    QueryProductDetailsParams productParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                    billingClient.queryProductDetailsAsync(productParams, new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                            // If the store returns no details, for example for an unknown id, the
                            // loop does nothing, no flow starts, and the user sees no message.
                            for (ProductDetails productDetails : list) {
                                String pid = productDetails.getProductId();

                                if (eu_consent_Helper.removeAdsProductId.equals(pid)) {
                                    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(productDetails).build());
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
                                    // The purchase outcome does not come from this call. It
                                    // arrives later in onPurchasesUpdated, because this activity
                                    // is the client's listener.
                                    billingClient.launchBillingFlow(StartActivity.this,billingFlowParams).getResponseCode();

                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    private void queryPurchases() {
        // Only one-time (INAPP) products are queried. The result goes to this activity's
        // onQueryPurchasesResponse.
        billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP, this);
    }
    /**
     * Only PURCHASED purchases count. When isAcknowledged() is false, the token is acknowledged and REMOVE_ADS
     * is set only if the acknowledgement returns OK. Otherwise the flag is set directly, but only
     * when the first product id is removeAdsProductId.
     */
    private void handlePurchase(Purchase purchases) {
        if (purchases.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // The listener is built before the branch, but only the unacknowledged path passes it
            // to acknowledgePurchase.
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                    Log.e("result",billingResult.getResponseCode()+"::"+billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                        hideAdContainer();

                    }
                }
            };

            if (!purchases.isAcknowledged()) {
                // Acknowledgement is keyed by the purchase token. Its result arrives later, in the
                // listener above.
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchases.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            } else {

                // Only the first product of the purchase is compared. A purchase whose first
                // product is something else leaves the flag unchanged.
                if (purchases.getProducts().get(0).equals(eu_consent_Helper.removeAdsProductId)) {
                    FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                    hideAdContainer();
                }
            }
        }
    }

    /**
     * First registers each asset view with the NativeAdView by id, then fills each one from the
     * ad. A missing asset hides its view: INVISIBLE keeps the view's layout space, while GONE for
     * the icon collapses it. For example, an ad with no price leaves a blank gap where the price
     * would be, but one with no icon closes the gap. setNativeAd is called after all assets are
     * set.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The media view is always given the ad's media content. There is no null check on
        // getMediaContent here or further down.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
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
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
        // The controller comes from the same media content passed to the media view above.
        VideoController videoController = nativeAd.getMediaContent().getVideoController();
        // The lifecycle callback is attached only when the controller's hasVideoContent() is true.
        if (videoController.hasVideoContent()) {

            // The callback only forwards onVideoEnd to the default implementation, so it adds no
            // behaviour of its own.
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    private void loadNativeAd(Dialog dialog) {

        // The ad unit id comes from the static field that onResume last read from FastSave.
        AdLoader.Builder builder = new AdLoader.Builder(this, eu_consent_Helper.nativeAdUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // isDestroyed() exists only from API 17 (JELLY_BEAN_MR1). On older versions the
                // flag stays false, and only isFinishing and isChangingConfigurations guard the
                // ad.
                boolean isDestroyed = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isDestroyed = isDestroyed();
                }
                // An ad that arrives after the activity is finishing, destroyed or being recreated
                // gets destroy() and is not shown, so nothing is added to a dead window.
                if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }

                // Only the latest ad is kept in the field; the one it replaces gets destroy() first.
                NativeAd previousNativeAd = StartActivity.this.nativeAd;
                if (previousNativeAd != null) {
                    previousNativeAd.destroy();
                }
                StartActivity.this.nativeAd = nativeAd;
                // The frame belongs to the dialog this load was started for. If the dialog was
                // dismissed meanwhile, the ad is still placed into its views.
                FrameLayout adFrame = dialog.findViewById(R.id.adFrame);
                final NativeAdView adView = (NativeAdView) StartActivity.this.getLayoutInflater().inflate(R.layout.ads_native_layout, null);
                populateNativeAdView(nativeAd, adView);
                // Clearing the frame first keeps a single ad view in it if a load completes more
                // than once.
                adFrame.removeAllViews();
                adFrame.addView(adView);
            }

        });
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        // A load failure shows a Toast with the error's domain, code and message, and retries
        // nothing.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                Toast.makeText(StartActivity.this, "Failed to load native ad with error " + error, Toast.LENGTH_SHORT).show();

            }
        }).build();

        // The extras bundle is attached to the request only when SHOW_NON_PERSONALIZE_ADS is true.
        // Otherwise a plain request is built.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        // Ad network type "1" uses AdMob requests, "2" uses Ad Manager requests
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            if (eu_consent_Helper.adNetworkType.equals("1")) {
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

            } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                adManagerAdRequest= new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

            }
        } else {
            if (eu_consent_Helper.adNetworkType.equals("1")) {
                adRequest = new AdRequest.Builder().build();
            } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                adManagerAdRequest = new AdManagerAdRequest.Builder().build();
            }
        }

        // adNetworkType is read again here, so the request sent is the one built above for the
        // same value. Any other value sends nothing.
        if (eu_consent_Helper.adNetworkType.equals("1")) {
            adLoader.loadAd(adRequest);
        } else if (eu_consent_Helper.adNetworkType.equals("2")) {
            adLoader.loadAd(adManagerAdRequest);
        }
    }

    /**
     * Decision tree for the banner. For example, with REMOVE_ADS false, canShowAds true, EEA_USER
     * true and ADS_CONSENT_SET false, the consent dialog opens and the method returns without
     * hiding anything. With consent set and GOOGLE_PLAY_STORE_USERS_ONLY true, the banner loads.
     * Every path that does not return, such as a non-EEA user with GOOGLE_PLAY_STORE_USERS_ONLY
     * false, or REMOVE_ADS true, falls through and hides the container.
     */
    private void checkAdConsentAndLoad() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (eu_consent_Class.canShowAds(this)) {

                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (!FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false)) {
                        // Returns early so the container is neither filled nor hidden while
                        // consent is pending. The next onResume runs this check again.
                        eu_consent_Class.showConsentDialog(this,this);
                        return;
                    }
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        loadBannerAd();
                        return;
                    }
                } else if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                    loadBannerAd();
                    return;
                }
            }
        }
        hideAdContainer();
    }

    private void hideAdContainer() {
        // Looked up by id on every call, so it works from billing callbacks even if loadBannerAd
        // never ran. GONE also frees the container's layout space.
        adContainer = findViewById(R.id.adBackground);
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Ad Manager banner, set by loadBannerAd only when adNetworkType is "2". onDestroy releases
     * it.
     */
    AdManagerAdView adManagerView;

    /**
     * Builds the banner request the same way loadNativeAd builds its request, but stores it in
     * separate fields. Then it creates a fixed BANNER-size view for the chosen network and places
     * it in adBackground. Any exception is printed, and the container is left as it was.
     */
    private void loadBannerAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                if (eu_consent_Helper.adNetworkType.equals("1")) {
                    adViewRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                    adManagerViewRequest = new AdManagerAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                }
            } else {
                if (eu_consent_Helper.adNetworkType.equals("1")) {
                    adViewRequest = new AdRequest.Builder().build();
                } else if (eu_consent_Helper.adNetworkType.equals("2")) {
                    adManagerViewRequest = new AdManagerAdRequest.Builder().build();
                }
            }

            if (eu_consent_Helper.adNetworkType.equals("1")) {
                // A new view is created on every call, which happens on each onResume that reaches
                // this path. The field then points to the newest banner.
                adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(eu_consent_Helper.bannerAdUnitId);
                adView.loadAd(adViewRequest);

                // Full width and wrap-content height, so the container's height follows the
                // banner's.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                adContainer = findViewById(R.id.adBackground);
                // The banner of an earlier resume is replaced, not stacked.
                adContainer.removeAllViews();
                adContainer.addView(adView, params);
            } else if (eu_consent_Helper.adNetworkType.equals("2")) {

                // Same steps as the AdMob branch, but using the Ad Manager view class and the Ad
                // Manager request.
                adManagerView = new AdManagerAdView(this);
                adManagerView.setAdSize(AdSize.BANNER);
                adManagerView.setAdUnitId(eu_consent_Helper.bannerAdUnitId);
                adManagerView.loadAd(adManagerViewRequest);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                adContainer = findViewById(R.id.adBackground);
                // The banner of an earlier resume is replaced, not stacked.
                adContainer.removeAllViews();
                adContainer.addView(adManagerView, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

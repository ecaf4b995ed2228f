// Stand-in for Google Play Billing (not served here): it answers unpaid. Only tests call setOwnedProductsForTest.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every answer is posted to the main thread. Nothing is ever bought: a launched purchase flow ends
 * USER_CANCELED. The in-app purchases the account owns are none, unless a test has called
 * setOwnedProductsForTest; they are shared by every client, as one Play account would be.
 */
public class BillingClient {
    private static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test-only (no app code calls it): the account owns these in-app products from now on, each as
     * a PURCHASED, not yet acknowledged purchase with its own token. No ids: owns nothing.
     */
    public static void setOwnedProductsForTest(String... productIds) {
        ownedPurchases.clear();
        for (String productId : productIds) {
            ownedPurchases.add(new Purchase(Collections.singletonList(productId), "purchase-token-" + productId));
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        // Always answers OK without connecting, so this stub never calls
        // onBillingServiceDisconnected.
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    /** No connection is held: nothing to end. */
    public void endConnection() {
    }

    /** The owned purchases of this product type (all owned ones are in-app). */
    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        List<Purchase> purchases = ProductType.INAPP.equals(productType)
                ? new ArrayList<>(ownedPurchases) : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(
                new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    /** One ProductDetails for each requested product. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            // Any product id gets details, known or not, whereas Play Billing leaves out products
            // it cannot find.
            details.add(new ProductDetails(product.productId));
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(
                new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /** The flow starts (OK), and ends without a purchase: the listener hears USER_CANCELED. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** Marks the owned purchase with this token acknowledged; an unknown token is ITEM_NOT_OWNED. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int responseCode = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledged = true;
                responseCode = BillingResponseCode.OK;
            }
        }
        BillingResult result = new BillingResult(responseCode, "");
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            // Builds with whatever was set, whereas Play Billing's build throws when no listener
            // was given; the context passed to newBuilder is never kept.
            return new BillingClient(listener);
        }
    }

    public @interface ProductType {
        /**
         * Play Billing also defines SUBS; only INAPP exists here.
         */
        String INAPP = "inapp";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}

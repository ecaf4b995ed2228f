// Stand-in for Google Play Billing (not served here): a completed purchase the account owns (made only by tests).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final List<String> products;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(List<String> products, String purchaseToken) {
        this.products = products;
        this.purchaseToken = purchaseToken;
    }

    /** The stand-in holds only completed purchases. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    public @interface PurchaseState {
        /**
         * Play Billing also defines PENDING and UNSPECIFIED_STATE; only PURCHASED exists here.
         */
        int PURCHASED = 1;
    }
}

// Stand-in for Google Play Billing (not served here): hears whether an acknowledgement went through.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

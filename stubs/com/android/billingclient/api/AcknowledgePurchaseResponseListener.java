// Stand-in for the Google Play Billing Library, which is not served here: no Play store; callback interface.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

// Stand-in for the Google Play Billing Library, which is not served here: no Play store; callback interface.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}

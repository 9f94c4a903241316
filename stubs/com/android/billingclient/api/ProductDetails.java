// Stand-in for the Google Play Billing Library, which is not served here: no Play store; details name the product only.
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}

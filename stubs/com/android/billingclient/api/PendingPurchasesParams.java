// Stand-in for the Google Play Billing Library, which is not served here: no Play store; pending-purchase settings.
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private final boolean oneTimeProducts;

    private PendingPurchasesParams(boolean oneTimeProducts) {
        this.oneTimeProducts = oneTimeProducts;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    boolean oneTimeProductsEnabled() {
        return oneTimeProducts;
    }

    public static final class Builder {
        private boolean oneTimeProducts;

        private Builder() {
        }

        public Builder enableOneTimeProducts() {
            oneTimeProducts = true;
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams(oneTimeProducts);
        }
    }
}

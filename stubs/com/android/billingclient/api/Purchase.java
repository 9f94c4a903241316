// Stand-in for the Google Play Billing Library, which is not served here: no Play store; a purchase record that only
// tests create (through the public constructor).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String productId;
    private final int purchaseState;
    private volatile boolean acknowledged;
    private final String purchaseToken;

    public Purchase(String productId, int purchaseState, boolean acknowledged, String purchaseToken) {
        this.productId = productId;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return productId == null ? Collections.<String>emptyList() : Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    void markAcknowledged() {
        acknowledged = true;
    }
}

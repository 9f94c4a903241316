// Stand-in for the Google Play Billing Library, which is not served here: no Play store; it connects and answers
// unpaid (nothing owned, every purchase flow ends unbought). Only a test may report owned purchases, through
// setOwnedPurchasesForTest; those are treated as one-time (INAPP) products.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    private static final List<Purchase> OWNED = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Test hook: the purchases queryPurchasesAsync reports from now on (null or empty = none). */
    public static void setOwnedPurchasesForTest(List<Purchase> purchases) {
        synchronized (OWNED) {
            OWNED.clear();
            if (purchases != null) {
                OWNED.addAll(purchases);
            }
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /**
     * Answers OK on the main looper without contacting Google Play, so
     * onBillingServiceDisconnected is never called here. The real client binds to the Play service
     * and can fail or disconnect.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        final List<Purchase> copy = new ArrayList<>();
        // Only INAPP queries get the purchases set by setOwnedPurchasesForTest, and SUBS queries
        // always come back empty. The real client reports what Google Play holds for the account.
        if (ProductType.INAPP.equals(params.getProductType())) {
            synchronized (OWNED) {
                copy.addAll(OWNED);
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), copy);
            }
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> details = new ArrayList<>();
        // Makes one ProductDetails from each requested id without asking Google Play, whereas the
        // real client returns the details Play holds.
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId()));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details);
            }
        });
    }

    /** The flow "opens" (OK) and then ends unbought: the listener gets USER_CANCELED with no purchases. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (params == null || params.getProductDetailsParamsList().isEmpty()) {
            return result(BillingResponseCode.ERROR, "No product details given");
        }
        // Never shows a purchase screen: the listener always gets USER_CANCELED with a null list,
        // whereas the real flow lets the user buy.
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "No store here: the purchase flow ended unbought"), null);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        synchronized (OWNED) {
            for (Purchase purchase : OWNED) {
                if (params.getPurchaseToken().equals(purchase.getPurchaseToken())) {
                    purchase.markAcknowledged();
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public static final class Builder {
        private final Context context;
        private PendingPurchasesParams pendingPurchasesParams;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null || !pendingPurchasesParams.oneTimeProductsEnabled()) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }
}

// Stand-in for the Google Play Billing Library, which is not served here: no Play store; what a purchase flow would buy.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    private final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(List<ProductDetailsParams> list) {
        this.productDetailsParamsList = list;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<ProductDetailsParams> getProductDetailsParamsList() {
        return productDetailsParamsList;
    }

    public static final class Builder {
        private final List<ProductDetailsParams> list = new ArrayList<>();

        private Builder() {
        }

        /**
         * Unlike the Play Billing Library, whose setter takes a typed list of
         * ProductDetailsParams, this stub accepts a raw List and casts it unchecked, so an element
         * of another type is not caught here, only where it is later read.
         */
        @SuppressWarnings({"rawtypes", "unchecked"})
        public Builder setProductDetailsParamsList(List productDetailsParamsList) {
            list.clear();
            if (productDetailsParamsList != null) {
                list.addAll((List<ProductDetailsParams>) productDetailsParamsList);
            }
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(new ArrayList<>(list));
        }
    }

    public static final class ProductDetailsParams {
        private final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        ProductDetails getProductDetails() {
            return productDetails;
        }

        public static final class Builder {
            private ProductDetails productDetails;

            private Builder() {
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                if (productDetails == null) {
                    throw new IllegalArgumentException("ProductDetails is required");
                }
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}

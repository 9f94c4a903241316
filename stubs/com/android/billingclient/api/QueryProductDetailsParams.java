// Stand-in for the Google Play Billing Library, which is not served here: no Play store; the products to look up.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    private final List<Product> productList;

    private QueryProductDetailsParams(List<Product> productList) {
        this.productList = productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<Product> getProductList() {
        return productList;
    }

    public static final class Builder {
        private final List<Product> productList = new ArrayList<>();

        private Builder() {
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        public Builder setProductList(List productList) {
            this.productList.clear();
            if (productList != null) {
                this.productList.addAll((List<Product>) productList);
            }
            return this;
        }

        /**
         * Only emptiness is checked here, while the Play Billing Library's build() also throws
         * IllegalArgumentException when the listed products do not all share one product type, so
         * a mixed list that builds here would be rejected there.
         */
        public QueryProductDetailsParams build() {
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty");
            }
            return new QueryProductDetailsParams(new ArrayList<>(productList));
        }
    }

    public static final class Product {
        private final String productId;
        private final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        String getProductId() {
            return productId;
        }

        String getProductType() {
            return productType;
        }

        public static final class Builder {
            private String productId;
            private String productType;

            private Builder() {
            }

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            public Product build() {
                if (productId == null || productType == null) {
                    throw new IllegalArgumentException("Product id and product type must be set");
                }
                return new Product(productId, productType);
            }
        }
    }
}

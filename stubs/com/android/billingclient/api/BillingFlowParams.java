/*
 * Stand-in for Google Play Billing (com.android.billingclient), which needs the Play Store of a
 * device: only the members the app calls. It answers unpaid: the store connects, but no purchase
 * can be launched, so no purchase ever completes.
 */
package com.android.billingclient.api;

public class BillingFlowParams {

    public static class Builder {
        private Builder() {
        }

        /**
         * Both setters drop their argument, which Play Billing keeps for the purchase flow.
         */
        public Builder setSkuDetails(SkuDetails details) {
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}

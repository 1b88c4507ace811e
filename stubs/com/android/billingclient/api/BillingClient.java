/*
 * Stand-in for Google Play Billing (com.android.billingclient), which needs the Play Store of a
 * device: only the members the app calls. It answers unpaid: the store connects, but no purchase
 * can be launched, so no purchase ever completes.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    public static class Builder {
        private Builder() {
        }

        /**
         * Dropped here, unlike Play Billing, which calls this listener on every purchase update.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        // Answers OK at once on the caller's thread, unlike Play Billing's asynchronous setup.
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "no Play Store here");
    }
}

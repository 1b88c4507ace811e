/*
 * Stand-in for Google Play Billing (com.android.billingclient), which needs the Play Store of a
 * device: only the members the app calls. It answers unpaid: the store connects, but no purchase
 * can be launched, so no purchase ever completes.
 */
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}

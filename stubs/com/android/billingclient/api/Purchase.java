/*
 * Stand-in for Google Play Billing (com.android.billingclient), which needs the Play Store of a
 * device: only the members the app calls. It answers unpaid: the store connects, but no purchase
 * can be launched, so no purchase ever completes.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store signs it. */
public class Purchase {

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return new AccountIdentifiers(json.optString("obfuscatedAccountId"));
    }

    public String getOrderId() {
        return json.optString("orderId");
    }
}

/*
 * Stand-in for Google Play Billing (com.android.billingclient), which needs the Play Store of a
 * device: only the members the app calls. It answers unpaid: the store connects, but no purchase
 * can be launched, so no purchase ever completes.
 */
package com.android.billingclient.api;

/** The ids the app gave the purchase. */
public class AccountIdentifiers {

    private final String accountId;

    AccountIdentifiers(String accountId) {
        this.accountId = accountId;
    }

    public String getObfuscatedAccountId() {
        return accountId;
    }
}

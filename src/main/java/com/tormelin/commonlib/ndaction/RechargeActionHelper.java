/*
 * Static holder for one Provider set by the host; building a URL just forwards the arguments to
 * it.
 */
package com.tormelin.commonlib.ndaction;

/**
 * Builds recharge ndaction URLs through the provider that the host app sets.
 */
public class RechargeActionHelper {

    public interface Provider {
        String buildRechargeUrl(int code, int id, int money, String shopItemId, String itemId,
                                String couponId, String paySource, String customData);
    }

    /**
     * Static, so the last setProvider call wins for the whole process.
     */
    private static Provider provider;

    public static void setProvider(Provider p) {
        provider = p;
    }

    public static String buildRechargeUrl(int code, int id, int money, String shopItemId, String itemId,
                                          String couponId, String paySource, String customData) {
        // Returns null while no provider is set, including after setProvider(null).
        return provider == null ? null
                : provider.buildRechargeUrl(code, id, money, shopItemId, itemId, couponId, paySource, customData);
    }
}

package com.tormelin.advertise;

/**
 * The ad module's entry: the consent rule that the host app sets, the limit mode (fewer ads) and
 * the one-time init.
 */
public class AdvertiseFactory {

    private static ConsentProvider consentProvider;
    private static volatile boolean initialized;
    private static volatile boolean limitMode;

    public static boolean hasInit() {
        return initialized;
    }

    /** Sets up ads once; they stay off while the consent provider does not allow them. */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        AdvertiseState.setAvailable(consentProvider == null || consentProvider.isAllowed());
    }

    public static void setLimitMode(boolean limit) {
        limitMode = limit;
    }

    public static boolean isLimitMode() {
        return limitMode;
    }

    public static void setConsentProvider(ConsentProvider provider) {
        consentProvider = provider;
    }

    public static ConsentProvider getConsentProvider() {
        return consentProvider;
    }
}

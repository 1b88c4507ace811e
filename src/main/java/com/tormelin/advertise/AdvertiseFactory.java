package com.tormelin.advertise;

/**
 * The ad module's entry: the consent rule that the host app sets.
 */
public class AdvertiseFactory {

    private static ConsentProvider consentProvider;

    public static void setConsentProvider(ConsentProvider provider) {
        consentProvider = provider;
    }

    public static ConsentProvider getConsentProvider() {
        return consentProvider;
    }
}

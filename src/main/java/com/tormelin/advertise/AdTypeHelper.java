/*
 * getAdType returns an ordinal, ADMOB until setAdType changes it, so reordering AdSdkType changes
 * the numbers callers get.
 */
package com.tormelin.advertise;

/**
 * The ad SDK in use, as its AdSdkType ordinal.
 */
public class AdTypeHelper {

    private static AdSdkType adType = AdSdkType.ADMOB;

    public static int getAdType() {
        return adType.ordinal();
    }

    public static void setAdType(AdSdkType type) {
        adType = type;
    }
}

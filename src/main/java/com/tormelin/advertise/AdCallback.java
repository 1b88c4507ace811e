/*
 * The events AdLoader forwards from a shown ad. From AdLoader, onAdPaid's params is a copy and
 * never null. Errors arrive as an AdvertiseError, including code 9997 for an ad that AdLoader
 * cannot show.
 */
package com.tormelin.advertise;

import android.os.Bundle;

import java.util.Map;

/**
 * Told what happens to a full-screen ad that AdLoader shows: mediaId is the ad's app id,
 * mediaIdPl its unit id.
 */
public interface AdCallback {

    void onAdPaid(AdSdkType sdkType, AdType adType, String mediaId, String mediaIdPl, Map<String, Object> params);

    void onAdClose(AdSdkType sdkType, AdType adType, String mediaId, String mediaIdPl);

    void onAdShow(AdSdkType sdkType, AdType adType, String mediaId, String mediaIdPl);

    void onAdClick(AdSdkType sdkType, AdType adType, String mediaId, String mediaIdPl);

    void onAdReward(AdSdkType sdkType, AdType adType, String mediaId, String mediaIdPl);

    void onAdError(AdvertiseError error);

    void onEvent(String event, Bundle bundle);
}

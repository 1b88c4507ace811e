/*
 * Wraps one loaded ad. showAd builds a listener that forwards each SDK event to the callback,
 * passing the ad's app id as mediaId and its unit id as mediaIdPl. It then calls show on whichever
 * full-screen type the ad is.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

/**
 * A loaded full-screen ad (interstitial, rewarded, app open) and how to show it: its events go to
 * an AdCallback.
 */
public class AdLoader {

    private final AdvertiseAd ad;

    public AdLoader(AdvertiseAd ad) {
        this.ad = ad;
    }

    public void showAd(Activity activity, Bundle params, AdCallback callback) {
        RewardVediolAdvertiseListener listener = new RewardVediolAdvertiseListener() {
            @Override
            public void onAdExposure(AdvertiseAd shown) {
                callback.onAdShow(shown.getAdSdkType(), shown.getAdType(), shown.getAppId(), shown.getAdUnitId());
            }

            @Override
            public void onADClicked(AdvertiseAd shown) {
                callback.onAdClick(shown.getAdSdkType(), shown.getAdType(), shown.getAppId(), shown.getAdUnitId());
            }

            @Override
            public void onAdClose(AdvertiseAd shown) {
                callback.onAdClose(shown.getAdSdkType(), shown.getAdType(), shown.getAppId(), shown.getAdUnitId());
            }

            @Override
            public void onAdReward(AdvertiseAd shown) {
                callback.onAdReward(shown.getAdSdkType(), shown.getAdType(), shown.getAppId(), shown.getAdUnitId());
            }

            @Override
            public void onPayEvent(AdvertiseAd shown) {
                // Copies the formatted value into a new HashMap, empty when the ad has none, so
                // the callback gets its own map that it may change.
                callback.onAdPaid(shown.getAdSdkType(), shown.getAdType(), shown.getAppId(), shown.getAdUnitId(),
                        shown.getFormattedAdValue() == null ? new HashMap<>() : new HashMap<>(shown.getFormattedAdValue()));
            }

            @Override
            public void onAdError(AdvertiseError error) {
                callback.onAdError(error);
            }
        };
        // Checked in this order, so an ad of more than one of these types takes the first branch.
        // AdvertiseBase.show is Kotlin with a non-null Bundle, so params must not be null on that
        // path.
        if (ad instanceof AdvertiseInterstitialResult) {
            ((AdvertiseInterstitialResult) ad).show(activity, params, listener);
        } else if (ad instanceof FullScreenAdvertise) {
            ((FullScreenAdvertise) ad).show(activity, params, listener);
        } else if (ad instanceof AdvertiseBase) {
            ((AdvertiseBase) ad).show(activity, params, listener);
        } else {
            // Any other ad is not shown; the error with code 9997 goes straight to the same
            // callback.
            callback.onAdError(new AdvertiseError(ad.getAdSdkType(), ad.getAdType(), ad.getAppId(), ad.getAdUnitId(), 9997, "not a full-screen ad"));
        }
    }
}

/*
 * Shows an ad that is handed over through static fields of AdHolder. onCreate goes on only when
 * loader, listener and params are all set, and finishes otherwise. startAd moves these values into
 * instance fields, clears AdHolder and shows the ad with a callback that forwards each event to
 * the stored listener. Close and error events also finish the activity, and onDestroy drops the
 * references.
 */
package com.tormelin.common;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.advertise.AdCallback;
import com.tormelin.advertise.AdLoader;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.commonlib.ad.AdHolder;
import com.tormelin.commonlib.common.ActivityUtils;

import java.util.Map;

public class TransparentAdvertiseActivity extends FragmentActivity {

    public Bundle adParams;
    public AdCallback adListener;
    public AdLoader adLoader;

    // 开始广告
    private void startAd() {
        adLoader = AdHolder.loader;
        adListener = AdHolder.listener;
        adParams = AdHolder.params;

        // Clearing AdHolder right after copying ties each handover to one activity, so a later
        // launch without new values finishes at once.
        AdHolder.params = null;
        AdHolder.listener = null;
        AdHolder.loader = null;

        // If the activity is already invalid, the handed-over values are dropped without showing
        // the ad or telling the listener.
        if (ActivityUtils.isInvalid(this)) {
            return;
        }

        adLoader.showAd(this, adParams, new AdCallback() {
            @Override
            public void onAdPaid(AdSdkType sdkType, AdType adType, String mediaId, String mediaIdPl, Map<String, Object> params) {
                // The null check covers events that arrive after onDestroy has cleared adListener.
                if (adListener != null) {
                    adListener.onAdPaid(sdkType, adType, mediaId, mediaIdPl, params);
                }
            }

            @Override
            public void onAdClose(AdSdkType sdkType, AdType adType, String mediaId, String mediaIdPl) {
                if (adListener != null) {
                    adListener.onAdClose(sdkType, adType, mediaId, mediaIdPl);
                }

                // Only close and error end the activity; the other events leave it open.
                finish();
            }

            @Override
            public void onAdShow(AdSdkType sdkType, AdType adType, String mediaId, String mediaIdPl) {
                if (adListener != null) {
                    adListener.onAdShow(sdkType, adType, mediaId, mediaIdPl);
                }
            }

            @Override
            public void onAdClick(AdSdkType sdkType, AdType adType, String mediaId, String mediaIdPl) {
                if (adListener != null) {
                    adListener.onAdClick(sdkType, adType, mediaId, mediaIdPl);
                }
            }

            @Override
            public void onAdReward(AdSdkType sdkType, AdType adType, String mediaId, String mediaIdPl) {
                if (adListener != null) {
                    adListener.onAdReward(sdkType, adType, mediaId, mediaIdPl);
                }
            }

            @Override
            public void onAdError(AdvertiseError error) {
                if (adListener != null) {
                    adListener.onAdError(error);
                }

                finish();
            }

            @Override
            public void onEvent(String event, Bundle bundle) {
                if (adListener != null) {
                    adListener.onEvent(event, bundle);
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three values must be present, because startAd uses each of them.
        if (AdHolder.loader != null && AdHolder.listener != null && AdHolder.params != null) {
            startAd();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The activity stops holding the loader, listener and params once it ends.
        adLoader = null;
        adListener = null;
        adParams = null;
        super.onDestroy();
    }
}

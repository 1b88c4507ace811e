/*
 * Every request here returns false or null, so a caller sees an unsupported SDK until a subclass
 * overrides the method.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * An AdvertiseApi with nothing to offer: implementations override what their SDK does. Written in
 * Java so that Kotlin implementations may declare each parameter nullable or not.
 */
public abstract class AdvertiseApiAdapter implements AdvertiseApi {

    protected AdvertiseInitListener initListener;

    @Override
    public void init(Context context, AdvertiseInitListener initListener) {
        // Only stores the listener and never calls it; a subclass that overrides init must call
        // super for initListener to be set.
        this.initListener = initListener;
    }

    @Override
    public <T extends AdvertiseListener<?>> boolean configAdvertise(ViewGroup adcontainLayout, AdSdkType adSdkType, AdType adType,
                                                                   String tag, Bundle extaBundle, T listener) {
        // false tells the caller that nothing was configured in the container.
        return false;
    }

    @Override
    public <T extends AdvertiseAd> boolean requestAdvertise(Context context, AdSdkType adSdkType, AdType adType, String tag,
                                                            Bundle extaBundle, AdvertiseListener<T> listener) {
        // false means no request was started, and the listener is never called here.
        return false;
    }

    @Override
    public void requestAd(AdSdkType adSdkType, AdType adType, String url, AdvertiseListener<?> listener) {
    }

    @Override
    public boolean isSupport(AdSdkType adSdkType, AdType adType) {
        // Reports every SDK and ad kind as unsupported unless a subclass overrides it.
        return false;
    }

    @Override
    public View getAdView(Context context, int templating, String adsUrl, int advertiseType) {
        // No view is built; callers get null and bindView does nothing.
        return null;
    }

    @Override
    public void bindView(View convertView, int advertiseType, String adsUrl) {
    }

    @Override
    public void loadFaceBookNativeAd(Context context, String placementId, ViewGroup container) {
    }

    @Override
    public RewardAd<?> loadRewardAd(Context context, String placementId, AdSdkType adSdkType, RewardAdListener rewardsVideoListener,
                                    boolean waitingRefresh) {
        // No reward ad is loaded, and rewardsVideoListener is never called here.
        return null;
    }

    @Override
    public void registerWebView(WebView webView) {
    }

    @Override
    public void startTestAd() {
    }

    @Override
    public void setGDPRUpdate(GdprDataUpdate gdprDataUpdate) {
    }
}

/*
 * Implements AdvertiseApi with no ad support of its own. isSupport and configAdvertise answer
 * false, getAdView and loadRewardAd return null, and most other methods do nothing. Only
 * registerWebView and requestAdvertise do work, handing the call to AdvertiseHelper along with
 * this instance.
 */
package com.tormelin.commonlib.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdFullListener;
import com.tormelin.advertise.AdvertiseApi;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInitListener;
import com.tormelin.advertise.RewardAd;
import com.tormelin.advertise.RewardAdListener;

public class AdvertiseApiStubImpl implements AdvertiseApi {
    @Override
    public boolean isSupport(AdSdkType adSdkType, AdType adType) {
        // Answers false for every SDK and ad type pair.
        return false;
    }

    @Override
    public void init(Context context, AdvertiseInitListener listener) {

    }

    @Override
    public void registerWebView(WebView webView) {
        // The helper receives this instance as well as the WebView.
        AdvertiseHelper.registerWebView(this,webView);
    }

    @Override
    public <T extends AdFullListener> boolean configAdvertise(ViewGroup container, AdSdkType adSdkType, AdType adType, String slot, Bundle bundle, T listener) {
        return false;
    }

    @Override
    public boolean requestAdvertise(Context context, AdSdkType adSdkType, AdType adType, String slot, Bundle bundle, AdFullListener adFullListener) {
        // The result is whatever AdvertiseHelper returns for this instance; unlike
        // configAdvertise, it is not fixed to false.
        return AdvertiseHelper.requestAdvertise(this,context,adSdkType, adType, slot, bundle, adFullListener);
    }

    @Override
    public void requestAd(AdSdkType adSdkType, AdType adType, String slot, AdFullListener adFullListener) {

    }

    @Override
    public void bindView(View view, int cdgetId, String otherId) {

    }

    public void hideAd() {

    }

    @Override
    public void loadFaceBookNativeAd(Context context, String gdsId, ViewGroup mGdvNativeAdLayout) {

    }

    @Override
    public View getAdView(Context context, int cdgetId, String gdsId, int refreshInterval) {
        // Gives no view, whatever ids and interval are passed.
        return null;
    }

    @Override
    public RewardAd loadRewardAd(Context context, String slot, AdSdkType adSdkType, RewardAdListener adListener, boolean load) {
        return null;
    }
}

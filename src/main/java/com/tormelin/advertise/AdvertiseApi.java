package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import core.ServiceApi;

/**
 * Service contract for ad SDKs. Each call takes the SDK and ad type it targets.
 */
public interface AdvertiseApi extends ServiceApi {
	public void init(Context context, AdvertiseInitListener initListener);

	/**
	 * The generic listener type lets callers pass their own AdvertiseListener subtype.
	 */
	public <T extends AdvertiseListener<?>> boolean configAdvertise(ViewGroup adcontainLayout,
			AdSdkType adSdkType, AdType adType, String tag, Bundle extaBundle, T listener);

	public <T extends AdvertiseAd> boolean requestAdvertise(Context context, AdSdkType adSdkType, AdType adType,
			String tag, Bundle extaBundle, AdvertiseListener<T> listener);

	public void requestAd(AdSdkType adSdkType, AdType adType,
										  String url, AdvertiseListener<?> listener);

	/**
	 * Tells whether this SDK and ad type pair is handled, so callers can check before calling
	 * configAdvertise or requestAdvertise.
	 */
	public boolean isSupport(AdSdkType adSdkType, AdType adType);

	public View getAdView(Context context, int templating, String adsUrl, int advertiseType);

	public void bindView(View convertView, int advertiseType, String adsUrl);

	public void loadFaceBookNativeAd(Context context, String placementId, ViewGroup container);

	/**
	 * @param context
	 * @param placementId 广告id
	 * @param adSdkType 广告sdk
	 * @param rewardsVideoListener 广告事件监听
	 * @param waitingRefresh
	 */
	RewardAd<?> loadRewardAd(Context context, String placementId, AdSdkType adSdkType, RewardAdListener rewardsVideoListener, boolean waitingRefresh);

	void registerWebView(WebView webView);

	/** The SDK this implementation serves. */
	AdSdkType getSupportSdk();

	/** Opens the SDK's test or debugging screen. */
	void startTestAd();

	/** The consent rule that decides whether the SDK may start. */
	void setGDPRUpdate(GdprDataUpdate gdprDataUpdate);
}

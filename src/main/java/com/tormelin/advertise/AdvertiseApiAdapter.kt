package com.tormelin.advertise

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/**
 * An AdvertiseApi with nothing to offer: implementations override what their SDK does.
 */
abstract class AdvertiseApiAdapter : AdvertiseApi {

    protected var initListener: AdvertiseInitListener? = null

    override fun init(context: Context, initListener: AdvertiseInitListener?) {
        this.initListener = initListener
    }

    override fun <T : AdvertiseListener<*>?> configAdvertise(adcontainLayout: ViewGroup?, adSdkType: AdSdkType?, adType: AdType?,
                                                             tag: String?, extaBundle: Bundle?, listener: T): Boolean = false

    override fun <T : AdvertiseAd?> requestAdvertise(context: Context?, adSdkType: AdSdkType?, adType: AdType?, tag: String?,
                                                     extaBundle: Bundle?, listener: AdvertiseListener<T>?): Boolean = false

    override fun requestAd(adSdkType: AdSdkType?, adType: AdType?, url: String?, listener: AdvertiseListener<*>?) {}

    override fun isSupport(adSdkType: AdSdkType?, adType: AdType?): Boolean = false

    override fun getAdView(context: Context?, templating: Int, adsUrl: String?, advertiseType: Int): View? = null

    override fun bindView(convertView: View?, advertiseType: Int, adsUrl: String?) {}

    override fun loadFaceBookNativeAd(context: Context?, placementId: String?, container: ViewGroup?) {}

    override fun loadRewardAd(context: Context?, placementId: String?, adSdkType: AdSdkType?, rewardsVideoListener: RewardAdListener?,
                              waitingRefresh: Boolean): RewardAd<*>? = null

    override fun registerWebView(webView: WebView?) {}

    override fun startTestAd() {}

    override fun setGDPRUpdate(gdprDataUpdate: GdprDataUpdate?) {}
}

/*
 * Each request creates a fresh AdView, wires its AdMob callbacks to a Banner wrapper and starts
 * loading; the result arrives later through the listener. configAdvertise chains load and attach
 * through AdmobViewAdvertise.config.
 */
package com.tormelin.advertise.admob

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseAd
import com.tormelin.advertise.AdvertiseListener

/**
 * Loads AdMob banners; the listener gets an AdvertiseViewResult that shows the banner in a view
 * group. The context given here is not kept: each banner takes the context of its request.
 */
class AdmobBannerImpl(context: Context?) {

    /**
     * Always returns true: it means only that loading began. Success or failure comes later
     * through the listener.
     */
    fun <T : AdvertiseAd?> requestAdvertise(context: Context, adUnitId: String, bundle: Bundle?, listener: AdvertiseListener<T>): Boolean {
        val adView = AdView(context)
        // Created before the callbacks are wired, so impression, click and revenue events can
        // reach it.
        val banner = Banner(adView, adUnitId)
        adView.setAdUnitId(adUnitId)
        // The size is fixed to the standard banner for every request.
        adView.setAdSize(AdSize.BANNER)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() = listener.loaded(banner)

            override fun onAdFailedToLoad(error: LoadAdError) = listener.onAdError(admobError(AdType.BANNER, adUnitId, error))

            override fun onAdImpression() = banner.onExposure()

            override fun onAdClicked() = banner.onClicked()
        })
        // Reads responseInfo when the revenue arrives, not at load time.
        adView.setOnPaidEventListener { banner.onPaid(it, adView.responseInfo) }
        adView.loadAd(adRequest(context, bundle))
        return true
    }

    fun <T : AdvertiseListener<*>> configAdvertise(viewGroup: ViewGroup, adUnitId: String, data: Bundle, listener: T): Boolean =
        AdmobViewAdvertise.config(viewGroup, listener) { requestAdvertise(viewGroup.context, adUnitId, data, it) }

    private class Banner(private val adView: AdView, adUnitId: String) : AdmobViewAdvertise(AdType.BANNER, adUnitId) {

        /**
         * Detaches the AdView from any old parent first, since Android throws when adding a view
         * that already has a parent. Then the group is emptied so the banner becomes its only
         * child.
         */
        override fun attach(group: ViewGroup) {
            (adView.parent as? ViewGroup)?.removeView(adView)
            group.removeAllViews()
            group.addView(adView)
        }

        override fun destroy() = adView.destroy()
    }
}

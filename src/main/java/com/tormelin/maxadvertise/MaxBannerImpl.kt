/*
 * Starts a MAX banner load for one unit id, connects revenue and event callbacks to a new
 * MaxBannerViewResult, and hands that result to the caller.
 */
package com.tormelin.maxadvertise

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseViewResult

internal class MaxBannerImpl {

    companion object {
        private const val TAG = "MaxBannerImpl"
    }

    fun loadBanner(
        context: Context,
        adUnitId: String?,
        params: Bundle?,
        listener: AdvertiseListener<AdvertiseViewResult>?
    ): Boolean {
        // A null or empty unit id returns false before any view is created.
        if (adUnitId.isNullOrEmpty()) return false
        val adResult = MaxBannerViewResult(
            AdSdkType.MAX,
            AdType.BANNER,
            AdValueUtil.adStatus,
            adUnitId
        )
        val adView = MaxAdView(adUnitId, context)
        // The placement comes from the AD_POSITION_ID extra and is empty when that extra or params
        // is missing.
        adView.placement = params?.getString("AD_POSITION_ID", "")?:""
        AdTracker.report(params)

        adView.setRevenueListener { ad: MaxAd -> adResult.reportRevenue(ad) }
        adView.setListener(MaxBannerAdListener(adResult, adUnitId))
        adResult.setAdView(adView)
        adView.loadAd()
        // onAdLoad fires as soon as the request starts, before the ad has loaded; the load outcome
        // reaches the same result later through MaxBannerAdListener.
        listener?.onAdLoad(adResult)
        return true
    }
}

/*
 * Receives MAX native ad callbacks for one NativeAdSlot. A successful load stores the MaxAd in the
 * slot and then hands the slot to the caller's listener. Failures go straight to that listener,
 * clicks go to the slot, and expiry calls setPaused(true) on the slot.
 */
package com.tormelin.maxadvertise

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseViewResult

class MaxNativeListener(
    private val slot: NativeAdSlot,
    private val listener: AdvertiseListener<AdvertiseViewResult>?,
    private val adUnitId: String
) : MaxNativeAdListener() {

    override fun onNativeAdLoadFailed(adUnit: String, loadAdError: MaxError) {
        listener?.onAdError(
            AdvertiseError(
                AdSdkType.MAX,
                AdType.NATIVE,
                AdValueUtil.adStatus,
                adUnitId,
                loadAdError.code,
                loadAdError.message,
                loadAdError.mediatedNetworkErrorMessage
            )
        )
    }

    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        slot.setAd(ad)
        // setAd runs first, so the slot already holds the ad when the listener receives it.
        listener?.onAdLoad(slot)
    }

    override fun onNativeAdClicked(maxAd: MaxAd) {
        slot.notifyClicked()
    }

    override fun onNativeAdExpired(maxAd: MaxAd) {
        slot.setPaused(true)
    }
}

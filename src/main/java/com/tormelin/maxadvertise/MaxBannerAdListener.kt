/*
 * Turns AppLovin banner callbacks into calls on a MaxBannerViewResult. A display failure becomes
 * an AdvertiseError carrying the unit id and the current AdValueUtil.adStatus, while a load
 * failure passes on the raw MaxError. Collapse, expand and display callbacks are ignored.
 */
package com.tormelin.maxadvertise

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError

class MaxBannerAdListener(
    private val maxBannerViewResult: MaxBannerViewResult,
    private val adUnitId: String,
) : MaxAdViewAdListener {

    override fun onAdCollapsed(ad: MaxAd) {

    }

    override fun onAdDisplayed(ad: MaxAd) {

    }

    override fun onAdDisplayFailed(ad: MaxAd, loadAdError: MaxError) {
        val advertiseError = AdvertiseError(
            AdSdkType.MAX, AdType.BANNER, AdValueUtil.adStatus, adUnitId, loadAdError.code, loadAdError.message, loadAdError.mediatedNetworkErrorMessage
        )
        maxBannerViewResult.reportAdError(advertiseError)
    }

    override fun onAdExpanded(ad: MaxAd) {

    }

    override fun onAdHidden(ad: MaxAd) {
        maxBannerViewResult.notifyClose()
    }

    override fun onAdLoadFailed(adUnit: String, maxError: MaxError) {
        maxBannerViewResult.reportMaxError(maxError)
    }

    /**
     * The ad is stored before notifying, and exposure is reported right after load rather than in
     * onAdDisplayed, which does nothing.
     */
    override fun onAdLoaded(ad: MaxAd) {
        maxBannerViewResult.ad = ad
        maxBannerViewResult.notifyLoaded()
        maxBannerViewResult.notifyExposure()
    }

    override fun onAdClicked(ad: MaxAd) {
        maxBannerViewResult.notifyClicked()
    }
}

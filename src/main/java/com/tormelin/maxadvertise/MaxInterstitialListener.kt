/*
 * Receives MAX interstitial callbacks and routes them. Load results go to the loader's
 * AdvertiseListener, while display failures, clicks, exposures and closes go through
 * MaxInterstitialAdvertise, which passes them on only to the listener given to its show.
 */
package com.tormelin.maxadvertise

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseAd
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseListener

class MaxInterstitialListener(private val advertise: MaxInterstitialAdvertise, private val listener: AdvertiseListener<AdvertiseAd>?, private val adUnitId: String) : MaxAdListener {
    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        val message = error?.message ?: "max 插屏广告显示出错 error 对象为空"
        val mediated = error?.mediatedNetworkErrorMessage ?: ""
        // A null error yields code 9999, a fixed fallback message and an empty mediated message.
        val adError: AdvertiseError = AdvertiseError(AdSdkType.MAX, AdType.INTERSTITIAL, AdValueUtil.adStatus, adUnitId, error?.code ?: 9999, message, mediated)
        advertise.reportAdError(adError)
    }

    override fun onAdLoadFailed(adUnit: String?, error: MaxError?) {
        // A null load listener means load failures are silently dropped.
        if (listener != null) {
            val message = error?.message ?: "max 插屏广告加载出错 error 对象为空"
            val mediated = error?.mediatedNetworkErrorMessage ?: ""
            val adError: AdvertiseError = AdvertiseError(AdSdkType.MAX, AdType.INTERSTITIAL, AdValueUtil.adStatus, adUnitId, error?.code ?: 9999, message, mediated)
            listener.onAdError(adError)
        }
    }

    override fun onAdLoaded(ad: MaxAd?) {
        // loadedAd is set before onAdLoad, so the network name is already copied when the caller
        // receives the ad.
        advertise.loadedAd = ad
        listener?.onAdLoad(advertise)
    }

    override fun onAdClicked(ad: MaxAd?) {
        advertise.notifyClicked()
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        advertise.notifyExposure()
    }

    override fun onAdHidden(ad: MaxAd?) {
        advertise.notifyClose()
    }
}

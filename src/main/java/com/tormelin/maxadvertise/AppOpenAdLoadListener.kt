/*
 * Takes the AppLovin MAX callbacks for one app open ad and routes them. A load success stores the
 * MaxAd on the slot and hands the slot to the loader's listener. A load failure goes straight to
 * that listener. Display, click, hide and display-failure events go to the slot's own notify
 * methods. Both error paths build a SPLASH AdvertiseError from the MaxError code, message and
 * mediated network message.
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

class AppOpenAdLoadListener(
    private val slot: MaxAppOpenAdvertise,
    private val listener: AdvertiseListener<AdvertiseAd>?,
    private val adUnitId: String
) : MaxAdListener {

    override fun onAdDisplayFailed(ad: MaxAd, loadAdError: MaxError) {
        slot.notifyError(
            AdvertiseError(
                AdSdkType.MAX,
                AdType.SPLASH,
                AdValueUtil.adStatus,
                adUnitId,
                loadAdError.code,
                loadAdError.message,
                loadAdError.mediatedNetworkErrorMessage
            )
        )
    }

    /**
     * The error carries this.adUnitId, the one given at construction, not the callback parameter
     * of the same name.
     */
    override fun onAdLoadFailed(adUnitId: String, loadAdError: MaxError) {
        listener?.onAdError(
            AdvertiseError(
                AdSdkType.MAX,
                AdType.SPLASH,
                AdValueUtil.adStatus,
                this.adUnitId,
                loadAdError.code,
                loadAdError.message,
                loadAdError.mediatedNetworkErrorMessage
            )
        )
    }

    override fun onAdLoaded(ad: MaxAd) {
        slot.ad = ad
        listener?.onAdLoad(slot)
    }

    override fun onAdClicked(ad: MaxAd) {
        slot.notifyClicked()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        slot.notifyExposure()
    }


    override fun onAdHidden(ad: MaxAd) {
        slot.notifyClose()
    }

}

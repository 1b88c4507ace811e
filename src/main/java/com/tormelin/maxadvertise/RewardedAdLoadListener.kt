/*
 * Turns MAX rewarded ad callbacks into the advertise layer's types for one RewardedAdSlot. It
 * builds REWARDED_VIDEO AdvertiseErrors from the MaxError code, message and mediated network
 * message. The reward callback becomes onAdReward, while video start and completion are not
 * reported.
 */
package com.tormelin.maxadvertise

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseAd
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseListener

/**
 * Load results go to the loader's listener. Display-time events go through the slot, to the
 * listener stored in show.
 */
class RewardedAdLoadListener(
    private val slot: RewardedAdSlot,
    private val listener: AdvertiseListener<AdvertiseAd>?,
    private val adUnitId: String,
) : MaxRewardedAdListener {

    /**
     * Goes to the slot's listener, which is null unless show got past its checks.
     */
    override fun onAdDisplayFailed(ad: MaxAd, loadAdError: MaxError) {
        slot.notifyError(
            AdvertiseError(
                AdSdkType.MAX,
                AdType.REWARDED_VIDEO,
                AdValueUtil.adStatus,
                adUnitId,
                loadAdError.code,
                loadAdError.message,
                loadAdError.mediatedNetworkErrorMessage
            )
        )
    }

    /**
     * Reports with this.adUnitId from construction rather than the callback parameter. The slot is
     * not told, so its own listener hears nothing of load failures.
     */
    override fun onAdLoadFailed(adUnitId: String, loadAdError: MaxError) {
        listener?.onAdError(
            AdvertiseError(
                AdSdkType.MAX,
                AdType.REWARDED_VIDEO,
                AdValueUtil.adStatus,
                this.adUnitId,
                loadAdError.code,
                loadAdError.message,
                loadAdError.mediatedNetworkErrorMessage
            )
        )
    }

    override fun onAdLoaded(ad: MaxAd) {
        // setAd stores the MaxAd and copies its network name. The value is formatted here as well,
        // so the slot already carries a formatted value when onAdLoad is called.
        slot.setAd(ad)
        slot.formattedAdValue = AdValueUtil.formatAdValue(ad)
        listener?.onAdLoad(slot)
    }


    override fun onAdClicked(ad: MaxAd) {
        slot.notifyClicked()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        slot.notifyExposure()
    }

    override fun onAdHidden(ad: MaxAd) {
        slot.notifyClosed()
    }

    override fun onRewardedVideoStarted(ad: MaxAd) {

    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {

    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        slot.notifyRewarded()
    }
}

/*
 * Loads through RewardedAd.load and wraps the result in Rewarded, which is good for one show;
 * after it, isExpired is true. At show time a fresh AdmobFullScreenCallback relays exposure,
 * click, close, revenue, errors and the reward to the given listener.
 */
package com.tormelin.advertise.admob

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseAd
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.FullScreenAdvertise
import com.tormelin.advertise.RewardVediolAdvertiseListener

/** Loads AdMob rewarded ads; the listener gets a FullScreenAdvertise to show once, which reports the reward. */
class AdmobRewardedImpl {

    /**
     * Returns true at once; the ad or the error arrives later.
     */
    fun <T : AdvertiseAd?> requestAdvertise(context: Context, adUnitId: String, bundle: Bundle?, listener: AdvertiseListener<T>): Boolean {
        RewardedAd.load(context, adUnitId, adRequest(context, bundle), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) = listener.loaded(Rewarded(ad, adUnitId))

            override fun onAdFailedToLoad(error: LoadAdError) = listener.onAdError(admobError(AdType.REWARDED_VIDEO, adUnitId, error))
        })
        return true
    }

    private class Rewarded(private val ad: RewardedAd, adUnitId: String) : FullScreenAdvertise() {
        private var shown = false

        init {
            describe(AdType.REWARDED_VIDEO, adUnitId)
        }

        /**
         * Expiry here means only that the ad has been shown, not that time has passed.
         */
        override fun isExpired() = shown

        override fun show(activity: Activity, extras: Bundle?, listener: RewardVediolAdvertiseListener) {
            // Marked before showing, so a failed show still expires the ad.
            shown = true
            val callback = AdmobFullScreenCallback(this, ad.responseInfo, listener)
            ad.setFullScreenContentCallback(callback)
            ad.setOnPaidEventListener(callback)
            // The callback also serves as the reward listener, so earned rewards reach onAdReward.
            ad.show(activity, callback)
        }
    }
}

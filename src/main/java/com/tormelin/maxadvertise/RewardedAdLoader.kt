/*
 * Creates the MAX rewarded ad for an ad unit, wraps it in a RewardedAdSlot, applies the extras,
 * connects revenue and event callbacks to that slot, and starts loading. load returns false
 * without loading unless the context is an Activity and the ad unit id is non-empty. Otherwise it
 * returns true, and the outcome comes through the listener.
 */
package com.tormelin.maxadvertise

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseAd
import com.tormelin.advertise.AdvertiseListener

class RewardedAdLoader {

    fun load(
        context: Context?,
        adUnitId: String?,
        extras: Bundle?,
        listener: AdvertiseListener<AdvertiseAd>?,
    ): Boolean {

        val activity = context as? Activity
        if (activity == null || adUnitId.isNullOrEmpty()) {
            return false
        }
        val rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)
        val ad = RewardedAdSlot(
            adSdkType = AdSdkType.MAX,
            adType = AdType.REWARDED_VIDEO,
            appId = AdValueUtil.adStatus,
            adUnitId = adUnitId,
            rewardedAd = rewardedAd
        )

        MaxExtrasHelper.handleExtras(extras)
        // A missing extras bundle or key sends an empty string as content_url.
        rewardedAd.setExtraParameter("content_url", extras?.getString("AD_CONTENT_URL", "") ?: "")
        rewardedAd.setRevenueListener { onRevenue(it, slot = ad) }
        rewardedAd.setListener(
            RewardedAdLoadListener(
                ad,
                listener,
                adUnitId,
            )
        )
        rewardedAd.loadAd()
        return true
    }

    private fun onRevenue(ad: MaxAd, slot: RewardedAdSlot) {
        slot.onAdRevenuePaid(ad)
    }
}

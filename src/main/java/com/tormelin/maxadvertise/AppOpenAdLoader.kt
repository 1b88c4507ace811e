/*
 * Creates a MAX app open ad for an ad unit, wraps it in a MaxAppOpenAdvertise slot, connects the
 * revenue and event callbacks to that slot, and starts loading. load returns false when the
 * context is null or the ad unit id is null or empty. Otherwise it returns true once loading has
 * been requested, and the result arrives later through the listener.
 */
package com.tormelin.maxadvertise

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAppOpenAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseAd
import com.tormelin.advertise.AdvertiseListener

class AppOpenAdLoader {
    fun load(
        context: Context?,
        adUnitId: String?,
        extras: Bundle?,
        listener: AdvertiseListener<AdvertiseAd>?,
    ): Boolean {
        if (context == null) {
            return false
        }
        if (adUnitId.isNullOrEmpty()) {
            return false
        }

        val appOpenAd = MaxAppOpenAd(adUnitId, context.applicationContext)
        val ad = MaxAppOpenAdvertise(
            adSdkType = AdSdkType.MAX,
            adType = AdType.SPLASH,
            appId = AdValueUtil.adStatus,
            adUnitId = adUnitId,
            appOpenAd = appOpenAd
        )

        appOpenAd.setRevenueListener { onRevenue(it, slot = ad) }

        appOpenAd.setListener(AppOpenAdLoadListener(ad, listener, adUnitId))
        appOpenAd.loadAd()
        return true
    }

    private fun onRevenue(ad: MaxAd, slot: MaxAppOpenAdvertise) {
        slot.notifyPaid(ad)
    }
}

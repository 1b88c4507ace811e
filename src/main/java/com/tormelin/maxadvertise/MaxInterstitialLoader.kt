/*
 * Starts loading a MAX interstitial. It creates the SDK ad and its MaxInterstitialAdvertise
 * wrapper, wires the revenue and event listeners, then calls loadAd; the outcome reaches the
 * caller only through the AdvertiseListener.
 */
package com.tormelin.maxadvertise

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseAd
import com.tormelin.advertise.AdvertiseListener

class MaxInterstitialLoader {
    /**
     * Returns false without loading when context is not an Activity or adUnitId is null or empty;
     * true only means that a load request was issued.
     */
    public fun loadInterstitial(context: Context?, adUnitId: String?, extras: Bundle?, listener: AdvertiseListener<AdvertiseAd>?): Boolean {
        val activity = if (context is Activity) context else null
        if (activity != null && !adUnitId.isNullOrEmpty()) {
            val maxInterstitialAd = MaxInterstitialAd(adUnitId, activity)
            val advertise = MaxInterstitialAdvertise(AdSdkType.MAX, AdType.INTERSTITIAL, AdValueUtil.adStatus, adUnitId, maxInterstitialAd)
            MaxExtrasHelper.handleExtras(extras)
            // A missing extras bundle or a missing key sends an empty content_url.
            maxInterstitialAd.setExtraParameter("content_url", extras?.getString("AD_CONTENT_URL", "") ?: "")
            // Revenue goes to the advertise object, which forwards it only after show has stored
            // a listener.
            maxInterstitialAd.setRevenueListener { recordRevenue(advertise, it) }
            // Listeners are attached before loadAd so that no callback arrives unhandled.
            maxInterstitialAd.setListener(MaxInterstitialListener(advertise, listener, adUnitId))
            maxInterstitialAd.loadAd()
            return true
        } else {
            return false
        }
    }

    private fun recordRevenue(advertise: MaxInterstitialAdvertise, ad: MaxAd) {
        advertise.reportRevenue(ad)
    }
}

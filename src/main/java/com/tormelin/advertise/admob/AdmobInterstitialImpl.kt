/*
 * Loads through InterstitialAd.load and wraps the result in Interstitial, which marks itself used
 * on its first show and then reports needsReload. Show-time events go to the listener passed to
 * show, through a fresh AdmobFullScreenCallback.
 */
package com.tormelin.advertise.admob

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseAd
import com.tormelin.advertise.AdvertiseInterstitialResult
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.RewardVediolAdvertiseListener

/** Loads AdMob interstitials; the listener gets an AdvertiseInterstitialResult to show once. */
class AdmobInterstitialImpl {

    /**
     * Returns true at once; the ad or the error arrives later on the listener.
     */
    fun <T : AdvertiseAd?> requestAdvertise(context: Context, adUnitId: String, bundle: Bundle?, listener: AdvertiseListener<T>): Boolean {
        InterstitialAd.load(context, adUnitId, adRequest(context, bundle), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) = listener.loaded(Interstitial(ad, adUnitId))

            override fun onAdFailedToLoad(error: LoadAdError) = listener.onAdError(admobError(AdType.INTERSTITIAL, adUnitId, error))
        })
        return true
    }

    private class Interstitial(private val ad: InterstitialAd, adUnitId: String) : AdvertiseInterstitialResult() {
        private var shown = false

        init {
            describe(AdType.INTERSTITIAL, adUnitId)
        }

        /**
         * True after the first show, which tells the caller to load a new ad.
         */
        override fun needsReload() = shown

        override fun show(activity: Activity, extras: Bundle, listener: RewardVediolAdvertiseListener) {
            // Marked before showing, so even a failed show counts as used.
            shown = true
            val callback = AdmobFullScreenCallback(this, ad.responseInfo, listener)
            ad.setFullScreenContentCallback(callback)
            // The same callback object is used, so revenue lands on this ad and reaches its
            // listener.
            ad.setOnPaidEventListener(callback)
            ad.show(activity)
        }
    }
}

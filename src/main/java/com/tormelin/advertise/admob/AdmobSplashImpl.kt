/*
 * Loads app-open ads through AppOpenAd.load and wraps each one in Splash, which expires once
 * shown. Show-time events, including revenue, go through a fresh AdmobFullScreenCallback to the
 * listener given at show.
 */
package com.tormelin.advertise.admob

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseAd
import com.tormelin.advertise.AdvertiseBase
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.RewardVediolAdvertiseListener

/** Loads AdMob app-open (splash) ads; the listener gets an AdvertiseBase to show once. */
class AdmobSplashImpl {

    /**
     * Returns true at once; the load result arrives later on the listener.
     */
    fun <T : AdvertiseAd?> requestAdvertise(context: Context, adUnitId: String, bundle: Bundle?, listener: AdvertiseListener<T>): Boolean {
        AppOpenAd.load(context, adUnitId, adRequest(context, bundle), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) = listener.loaded(Splash(ad, adUnitId))

            override fun onAdFailedToLoad(error: LoadAdError) = listener.onAdError(admobError(AdType.SPLASH, adUnitId, error))
        })
        return true
    }

    private class Splash(private val ad: AppOpenAd, adUnitId: String) : AdvertiseBase() {
        private var shown = false

        init {
            describe(AdType.SPLASH, adUnitId)
        }

        /**
         * The ad expires only by being shown, never by age.
         */
        override fun isExpired() = shown

        override fun show(activity: Activity, bundle: Bundle, listener: RewardVediolAdvertiseListener) {
            // Set before showing, so a failed show still expires the ad.
            shown = true
            val callback = AdmobFullScreenCallback(this, ad.responseInfo, listener)
            // Callbacks are set before show, so the first events are not missed.
            ad.setFullScreenContentCallback(callback)
            ad.setOnPaidEventListener(callback)
            ad.show(activity)
        }
    }
}

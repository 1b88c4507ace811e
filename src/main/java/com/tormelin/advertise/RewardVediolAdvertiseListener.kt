/*
 * Events pass the module's AdvertiseAd rather than a subtype, so one listener serves interstitial,
 * rewarded and splash ads.
 */
package com.tormelin.advertise

/** Told what happens to a full-screen ad while it shows. */
interface RewardVediolAdvertiseListener {
    fun onAdExposure(ad: AdvertiseAd)
    fun onADClicked(ad: AdvertiseAd)
    fun onAdClose(ad: AdvertiseAd)
    fun onAdReward(ad: AdvertiseAd)
    fun onPayEvent(ad: AdvertiseAd)
    fun onAdError(error: AdvertiseError)
}

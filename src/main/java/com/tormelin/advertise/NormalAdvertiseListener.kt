/*
 * Unlike AdvertiseListener, it also receives show-time events: exposure, click, close, revenue and
 * error.
 */
package com.tormelin.advertise

/** Told what happens to an ad shown in a view. */
interface NormalAdvertiseListener<T> {
    fun onAdLoaded(ad: T)
    fun onAdExposure(ad: T)
    fun onADClicked(ad: T)
    fun onAdClose(ad: T)
    fun onPayEvent(ad: T)
    fun onAdError(error: AdvertiseError)
}

/*
 * Contravariant in T, so a listener for a supertype can serve a request for any subtype.
 */
package com.tormelin.advertise

/** Told how a request for an ad ended: the loaded ad, or the error. */
interface AdvertiseListener<in T> {
    fun onAdLoad(ad: T)
    fun onAdError(error: AdvertiseError)
}

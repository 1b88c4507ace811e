/*
 * Callback that an implementation invokes once its ad SDK has finished starting.
 */
package com.tormelin.advertise

/** Told when an ad SDK has started. */
interface AdvertiseInitListener {
    fun onSdkInitialized(adSdkType: AdSdkType)
}

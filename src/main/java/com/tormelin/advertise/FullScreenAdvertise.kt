/*
 * Base for rewarded ads. By default an ad is never expired and show does nothing, so subclasses
 * override both.
 */
package com.tormelin.advertise

import android.app.Activity
import android.os.Bundle

/** A loaded rewarded ad. */
open class FullScreenAdvertise : AdvertiseAd() {
    open fun isExpired(): Boolean = false

    open fun show(activity: Activity, extras: Bundle?, listener: RewardVediolAdvertiseListener) {}
}

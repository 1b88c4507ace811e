/*
 * Base for loaded interstitials. By default it never asks for a reload and show does nothing, so
 * subclasses override both.
 */
package com.tormelin.advertise

import android.app.Activity
import android.os.Bundle

/** A loaded interstitial. */
open class AdvertiseInterstitialResult : AdvertiseAd() {
    open fun needsReload(): Boolean = false

    open fun show(activity: Activity, extras: Bundle, listener: RewardVediolAdvertiseListener) {}
}

/*
 * By default an app-open ad never expires and show does nothing, so no listener event fires.
 */
package com.tormelin.advertise

import android.app.Activity
import android.os.Bundle

/** A loaded app-open ad. */
open class AdvertiseBase : AdvertiseAd() {
    open fun isExpired(): Boolean = false

    open fun show(activity: Activity, bundle: Bundle, listener: RewardVediolAdvertiseListener) {}
}

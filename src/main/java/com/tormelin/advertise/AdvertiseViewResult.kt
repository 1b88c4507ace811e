/*
 * Base for ads shown inside a view. By default they never need a reload and show does nothing.
 */
package com.tormelin.advertise

import android.os.Bundle
import android.view.ViewGroup

/** A loaded ad shown in a view of the app (banner, native). */
open class AdvertiseViewResult : AdvertiseAd() {
    open fun needsReload(): Boolean = false

    open fun show(group: ViewGroup?, bundle: Bundle?, listener: NormalAdvertiseListener<AdvertiseViewResult>) {}
}

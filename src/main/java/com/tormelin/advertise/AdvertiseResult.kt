/*
 * All descriptive fields start null until the SDK code fills them after a load. destroy does
 * nothing unless a subclass releases its SDK object.
 */
package com.tormelin.advertise

/** A loaded ad: its SDK, kind, app and unit, the network that served it and its revenue. */
abstract class AdvertiseResult {
    var adSdkType: AdSdkType? = null
    var appId: String? = null
    var adUnitId: String? = null
    var adType: AdType? = null
    var networkName: String? = null
    /** What the ad earned, as AdValueUtil formats it. */
    var formattedAdValue: Map<String, Any?>? = null

    open fun destroy() {}
}

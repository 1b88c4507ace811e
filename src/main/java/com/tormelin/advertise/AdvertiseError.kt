/*
 * @JvmOverloads gives Java constructors that end at message or at mediatedMessage. The second
 * constructor lets Java pass an exception without a mediated message. A bare null seventh argument
 * is ambiguous between them in Java.
 */
package com.tormelin.advertise

/** Why an ad failed: its SDK, kind, app and unit, the code and message, and what the mediated network or the exception said. */
class AdvertiseError @JvmOverloads constructor(
    val adSdkType: AdSdkType?,
    val adType: AdType?,
    val appId: String?,
    val adUnitId: String?,
    val code: Int,
    val message: String?,
    val mediatedMessage: String? = null,
    val exception: Exception? = null,
) {
    constructor(adSdkType: AdSdkType?, adType: AdType?, appId: String?, adUnitId: String?, code: Int, message: String?, exception: Exception?) :
            this(adSdkType, adType, appId, adUnitId, code, message, null, exception)
}

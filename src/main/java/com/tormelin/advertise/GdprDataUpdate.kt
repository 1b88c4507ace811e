/*
 * AdvertiseFactory supplies one that asks the consent provider, or allows the start when no
 * provider is set.
 */
package com.tormelin.advertise

/** Whether the user's consent lets an ad SDK start. */
interface GdprDataUpdate {
    fun canInitSdk(): Boolean
}

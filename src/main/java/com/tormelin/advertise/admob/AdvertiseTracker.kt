/*
 * Each method sends one fixed event name through Analytics.trackEvent; only onRequest adds data.
 */
package com.tormelin.advertise.admob

import android.os.Bundle
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseInitListener
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.analytics.Analytics

/** Reports the AdMob SDK's start and each AdMob ad request, with its type and placement, to analytics. */
internal object AdvertiseTracker {

    fun onInitStart(listener: AdvertiseInitListener?) {
        Analytics.trackEvent("admob_init_start", null)
    }

    fun onInitFinish(listener: AdvertiseInitListener?) {
        Analytics.trackEvent("admob_init_finish", null)
    }

    fun onRequest(adType: AdType, adUnitId: String, bundle: Bundle?, listener: AdvertiseListener<*>) {
        // Placement is the bundle's AD_POSITION_ID, or an empty string when the bundle or the key
        // is missing. Type is the enum constant's name, for example BANNER.
        Analytics.trackEvent("admob_ad_request", mapOf("type" to adType.name, "placement" to (bundle?.getString("AD_POSITION_ID") ?: "")))
    }
}

/*
 * Sends a max_ad_request analytics event. Its placement is the AD_POSITION_ID string, or an empty
 * string when the bundle or the key is missing.
 */
package com.tormelin.maxadvertise

import android.os.Bundle
import com.tormelin.analytics.Analytics

/** Reports each MAX ad request, with its placement, to analytics. */
internal object AdTracker {

    fun report(params: Bundle?) {
        Analytics.trackEvent("max_ad_request", mapOf("placement" to (params?.getString("AD_POSITION_ID") ?: "")))
    }
}

/*
 * Holds state shared by the MAX ad classes and flattens a MaxAd's revenue data into a string-keyed
 * map with fixed currency and platform entries.
 */
package com.tormelin.maxadvertise

import android.content.Context
import com.applovin.mediation.MaxAd
import java.text.NumberFormat
import java.util.Locale

internal object AdValueUtil {

    const val MICROS_FACTOR = 10000

    fun formatAdValue(adValue: MaxAd): MutableMap<String, Any> {
        val params: MutableMap<String, Any> = HashMap()
        val valueNum = adValue.getRevenue()
        // English locale, no grouping and up to 30 fraction digits keep the text plain: revenue
        // 0.5 gives "0.5", and times MICROS_FACTOR gives "5000".
        val format = NumberFormat.getInstance(Locale.ENGLISH)
        format.isGroupingUsed = false
        format.maximumFractionDigits = 30
        params.put("valueMicros", format.format(valueNum))
        params.put("valueMicrosSa", format.format(valueNum * MICROS_FACTOR))
        params.put("precisionType", adValue.revenuePrecision)
        params.put("currencyCode", "USD")
        params.put("mediationAdapterClassName", adValue.networkName);
        params.put("platform", "Max")
        return params
    }

    /**
     * Read when each banner result or error is created, so a change affects only objects made
     * afterwards; appContext is filled in by MaxAdvertiseImpl.init.
     */
    @JvmStatic
    var adStatus: String = "max_no_has"

    @JvmStatic
    var appContext: Context? = null
}

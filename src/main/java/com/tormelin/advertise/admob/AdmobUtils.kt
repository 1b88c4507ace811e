/*
 * Holds process-wide AdMob settings and turns AdMob paid-event values and error codes into plain
 * maps and names for reporting. AdvertiseImpl fills extraInfo and applicationContext during its
 * init.
 */
package com.tormelin.advertise.admob

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

object AdmobUtils {

    @JvmStatic
    var extraInfo: String = ""

    @JvmStatic
    var applicationContext: Context? = null

    const val MICROS_SCALE = 10000

    fun toValueMap(value: AdValue, responseInfo: ResponseInfo?): MutableMap<String, Any?> {
        val result: MutableMap<String, Any?> = HashMap()
        result["precisionType"] = value.precisionType
        result["currencyCode"] = value.currencyCode
        result["valueMicros"] = value.valueMicros
        // Scaled copy of the raw value; for example, valueMicros 250 gives 2,500,000.
        result["valueMicrosSa"] = value.valueMicros * MICROS_SCALE
        result["platform"] = "Admob"
        // A null responseInfo stores null under this key, while a throwing getter leaves the key
        // out of the map.
        try {
            result["mediationAdapterClassName"] = responseInfo?.mediationAdapterClassName
        } catch (e: Throwable) {
        }

        return result
    }

    fun errorCodeName(errorCode: Int): String {
        // Only four AdRequest codes are named, and any other code gets the fallback string.
        return when(errorCode){
            AdRequest.ERROR_CODE_INTERNAL_ERROR -> "ERROR_CODE_INTERNAL_ERROR"
            AdRequest.ERROR_CODE_INVALID_REQUEST -> "ERROR_CODE_INVALID_REQUEST"
            AdRequest.ERROR_CODE_NETWORK_ERROR -> "ERROR_CODE_NETWORK_ERROR"
            AdRequest.ERROR_CODE_NO_FILL -> "ERROR_CODE_NO_FILL"
            else -> "UNKONWN"
        }
    }
}

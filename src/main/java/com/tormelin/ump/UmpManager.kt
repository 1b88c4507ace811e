package com.tormelin.ump

import android.app.Application
import android.content.Context

/**
 * The user's ad-consent state (UMP). The consent form needs Google's UMP SDK, which this build
 * does not have, so the state is the one saved in the "ump" preferences: -1 until asked.
 */
object UmpManager {

    const val STATUS_UNKNOWN = -1
    const val STATUS_REQUIRED = 1
    const val STATUS_OBTAINED = 3

    private var app: Application? = null

    fun init(application: Application) {
        app = application
    }

    private fun prefs() = app?.getSharedPreferences("ump", Context.MODE_PRIVATE)

    fun getConsentStatus(): Int = prefs()?.getInt("consent_status", STATUS_UNKNOWN) ?: STATUS_UNKNOWN

    /** Ads are restricted while consent is required and not given. */
    fun isRestricted(): Boolean = getConsentStatus() == STATUS_REQUIRED && !getGdprResult()

    fun getGdprResult(): Boolean = prefs()?.getBoolean("gdpr_result", false) ?: false
}

/*
 * Consent is asked once per init, from the first activity created after it, and the result is
 * written to preferences. The getters read those saved values, so they reflect the last successful
 * update rather than a live query. isRestricted combines the saved status with the saved
 * permission to request ads.
 */
package com.tormelin.ump

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.tormelin.commonlib.AppContext

/**
 * The user's ad-consent state, gathered through Google's User Messaging Platform and saved in the
 * "ump" preferences: -1 until asked. UMP's update needs an activity, so init asks it once the next
 * activity is created.
 */
object UmpManager {

    const val STATUS_UNKNOWN = -1

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Unregisters before asking, so only the first activity created starts an update;
                // an activity created before init never triggers one.
                application.unregisterActivityLifecycleCallbacks(this)
                gatherConsent(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** Saves UMP's consent status and whether ads may be requested; a failed update saves nothing. */
    private fun gatherConsent(activity: Activity) {
        val information = UserMessagingPlatform.getConsentInformation(activity)
        information.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
            // Runs only on success; the empty failure callback keeps whatever an earlier run
            // saved.
            prefs()?.edit()?.putInt("consent_status", information.consentStatus)
                ?.putBoolean("gdpr_result", information.canRequestAds())?.apply()
        }, {})
    }

    /**
     * Null when AppContext has no context yet; writes are then skipped and the getters fall back
     * to their defaults.
     */
    private fun prefs() = AppContext.context?.getSharedPreferences("ump", Context.MODE_PRIVATE)

    fun getConsentStatus(): Int = prefs()?.getInt("consent_status", STATUS_UNKNOWN) ?: STATUS_UNKNOWN

    /** Ads are restricted while consent is required and not given. */
    fun isRestricted(): Boolean = getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED && !getGdprResult()

    fun getGdprResult(): Boolean = prefs()?.getBoolean("gdpr_result", false) ?: false
}

/*
 * Each AdMob format handler builds its request with adRequest, reports load failures through
 * admobError and stamps loaded ads with describe. Full-screen formats create an
 * AdmobFullScreenCallback at show time, so a single object serves as content, revenue and reward
 * callback. Banner and native ads extend AdmobViewAdvertise, which keeps the listener from the
 * latest show so that later impressions, clicks and revenue reach it. config chains load and
 * attach for those view ads.
 */
package com.tormelin.advertise.admob

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.rewarded.RewardItem
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseAd
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseResult
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.advertise.NormalAdvertiseListener
import com.tormelin.advertise.RewardVediolAdvertiseListener

// What the AdMob format handlers share: the request, the error, the ad's description and its callbacks.

/** An AdMob request, with the content URL of the bundle. */
internal fun adRequest(context: Context?, bundle: Bundle?): AdRequest {
    val builder = AdRequest.Builder()
    // Applied before build, because a built AdRequest cannot be changed.
    ContentUrlHelper.applyContentUrl(context, builder, bundle)
    return builder.build()
}

/**
 * Keeps the SDK's numeric code and builds the message from the code's name, a colon and the SDK
 * text. For example, SDK text "No fill" gives the code name followed by ": No fill".
 */
internal fun admobError(adType: AdType?, adUnitId: String?, error: AdError): AdvertiseError =
    AdvertiseError(AdSdkType.ADMOB, adType, AdmobUtils.extraInfo, adUnitId, error.code, AdmobUtils.errorCodeName(error.code) + ": " + error.message)

/**
 * Sets only the SDK, app, type and unit. networkName and formattedAdValue are left as they were.
 */
internal fun AdvertiseResult.describe(adType: AdType, adUnitId: String) {
    adSdkType = AdSdkType.ADMOB
    appId = AdmobUtils.extraInfo
    this.adType = adType
    this.adUnitId = adUnitId
}

/** Hands the load of a full-screen or view ad to the request's listener. */
@Suppress("UNCHECKED_CAST")
internal fun <T : AdvertiseAd?> AdvertiseListener<T>.loaded(ad: AdvertiseAd) = onAdLoad(ad as T)

/** Reports a full-screen ad's show, revenue and reward to the listener given at show time. */
internal class AdmobFullScreenCallback(
    private val ad: AdvertiseAd,
    private val responseInfo: ResponseInfo?,
    private val listener: RewardVediolAdvertiseListener
) : FullScreenContentCallback(), OnPaidEventListener, OnUserEarnedRewardListener {

    override fun onAdShowedFullScreenContent() = listener.onAdExposure(ad)

    override fun onAdClicked() = listener.onADClicked(ad)

    override fun onAdDismissedFullScreenContent() = listener.onAdClose(ad)

    // Uses the ad's own type and unit, so the error names the ad that failed to show.
    override fun onAdFailedToShowFullScreenContent(error: AdError) = listener.onAdError(admobError(ad.adType, ad.adUnitId, error))

    override fun onPaidEvent(value: AdValue) {
        // Revenue is stored on the ad before the listener runs, so onPayEvent can read it from
        // ad.formattedAdValue.
        ad.formattedAdValue = AdmobUtils.toValueMap(value, responseInfo)
        listener.onPayEvent(ad)
    }

    override fun onUserEarnedReward(item: RewardItem) = listener.onAdReward(ad)
}

/** A loaded banner or native ad: it shows in a view group and reports to the listener given at show time. */
abstract class AdmobViewAdvertise(adType: AdType, adUnitId: String) : AdvertiseViewResult() {

    /**
     * Null until show is called. Exposure, clicks and revenue that arrive earlier reach no
     * listener, though onPaid still records the value.
     */
    private var listener: NormalAdvertiseListener<AdvertiseViewResult>? = null

    init {
        describe(adType, adUnitId)
    }

    /** Puts the ad's view into the group in place of what it held. */
    abstract fun attach(group: ViewGroup)

    override fun show(group: ViewGroup?, bundle: Bundle?, listener: NormalAdvertiseListener<AdvertiseViewResult>) {
        // Stored even when group is null, so later SDK events still reach this listener.
        this.listener = listener
        group?.let { attach(it) }
    }

    fun onPaid(value: AdValue, responseInfo: ResponseInfo?) {
        formattedAdValue = AdmobUtils.toValueMap(value, responseInfo)
        listener?.onPayEvent(this)
    }

    fun onExposure() {
        listener?.onAdExposure(this)
    }

    fun onClicked() {
        listener?.onADClicked(this)
    }

    /**
     * config returns the request's own result, so a false start is passed back unchanged.
     */
    companion object {
        /** Loads an ad through the request and puts it into the group; the listener hears the load or the error. */
        @Suppress("UNCHECKED_CAST")
        fun config(group: ViewGroup, listener: AdvertiseListener<*>, request: (AdvertiseListener<AdmobViewAdvertise>) -> Boolean): Boolean =
            request(object : AdvertiseListener<AdmobViewAdvertise> {
                override fun onAdLoad(ad: AdmobViewAdvertise) {
                    // Attached before the caller hears of the load, so the ad is already in the
                    // group when onAdLoad runs.
                    ad.attach(group)
                    (listener as AdvertiseListener<AdmobViewAdvertise>).onAdLoad(ad)
                }

                override fun onAdError(error: AdvertiseError) = listener.onAdError(error)
            })
    }
}

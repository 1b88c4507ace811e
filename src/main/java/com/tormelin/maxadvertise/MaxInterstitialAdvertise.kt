/*
 * Wraps one AppLovin MAX interstitial as an AdvertiseInterstitialResult. The loader builds it
 * around a MaxInterstitialAd, MaxInterstitialListener sets loadedAd when loading completes, and
 * show plays the ad once. show stores the caller's listener in rewardListener. That stored
 * listener is the only target for the click, close, exposure, reward, revenue and error forwarders
 * further down, so none of them reach anyone before show has passed its null and isShown checks.
 * needsReload and destroy let the owner decide when to discard the object.
 */
package com.tormelin.maxadvertise

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseInterstitialResult
import com.tormelin.advertise.RewardVediolAdvertiseListener
import com.tormelin.commonlib.AppContext

/**
 * One-shot ad: after one successful ready check in show, isShown blocks later shows with error
 * 9997 and makes needsReload true.
 */
class MaxInterstitialAdvertise(adSdkType: AdSdkType, adType: AdType, appId: String, adUnitId: String, interstitialAd: MaxInterstitialAd) : AdvertiseInterstitialResult() {
    /**
     * Stays null until show reaches its main branch, and every forwarder uses a safe call, so
     * events that arrive before that are dropped.
     */
    private var rewardListener: RewardVediolAdvertiseListener? = null
    var interstitialAd: MaxInterstitialAd? = null
    /**
     * Assigning null leaves networkName at its previous value.
     */
    var loadedAd: MaxAd? = null
        set(value) {
            field = value
            if (value != null) {
                this.networkName = value.networkName
            }
        }

    /**
     * Set at construction, which the loader does just before loadAd, so the age counts from the
     * load request rather than from load completion.
     */
    var loadTime: Long = 0
    var isShown: Boolean = false

    init {
        this.adSdkType = adSdkType
        this.appId = appId
        this.adUnitId = adUnitId
        this.adType = adType
        this.interstitialAd = interstitialAd
        this.loadTime = System.currentTimeMillis()
    }

    /**
     * After destroy, show reports the 9997 null-ad error.
     */
    override fun destroy() {
        this.interstitialAd?.destroy()
        this.interstitialAd = null
        this.loadedAd = null
    }

    override fun show(activity: Activity, extras: Bundle, listener: RewardVediolAdvertiseListener) {
        if (AppContext.DEBUG) {
            Toast.makeText(activity, this.loadedAd?.networkName, Toast.LENGTH_SHORT).show()
        }

        if (this.interstitialAd == null) {
            listener.onAdError(AdvertiseError(
                AdSdkType.MAX,
                AdType.INTERSTITIAL,
                AdValueUtil.adStatus,
                this.adUnitId, 9997, "interstitialAd is null ",Exception("interstitialAd is null ")))
        } else if (this.isShown) {
            listener.onAdError(AdvertiseError(
                AdSdkType.MAX,
                AdType.INTERSTITIAL,
                AdValueUtil.adStatus,
                this.adUnitId, 9997, "illegal state  ,ad has showed",Exception("illegal state  ,ad has showed")))
        } else {
            // Stored before the readiness check so that the not-ready error below also reaches
            // this listener.
            this.rewardListener = listener
            if (AppContext.DEBUG) {
                this.loadedAd?.let { ad ->
                    Toast.makeText(activity, ad.networkName, Toast.LENGTH_SHORT).show()
                }
            }

            if (this.interstitialAd != null && this.interstitialAd!!.isReady()) {
                try {
                    val position = extras.getString("AD_POSITION_ID", "")
                    this.interstitialAd?.showAd(position)
                } catch (e: Throwable) {
                    if (this.rewardListener != null) {
                        rewardListener?.onAdError(AdvertiseError(
                            AdSdkType.MAX,
                            AdType.INTERSTITIAL,
                            AdValueUtil.adStatus,
                            this.adUnitId, 9999, "show ad exception",Exception(e)))
                    }
                }

                // Set even when showAd threw, so after one passed ready check every later show
                // fails with 9997. The not-ready branch leaves it false, which allows a retry.
                this.isShown = true
            } else if (this.rewardListener != null) {
                rewardListener?.onAdError(AdvertiseError(
                    AdSdkType.MAX,
                    AdType.INTERSTITIAL,
                    AdValueUtil.adStatus,
                    this.adUnitId, 9999, " ad is no ready",Exception(" ad is no ready")))
            }
        }
    }

    /**
     * Revenue arriving before show is stored but not forwarded, since rewardListener is still
     * null.
     */
    fun reportRevenue(adValue: MaxAd) {
        // Kept on this object even when no listener is set yet, so the value stays available after
        // show stores one.
        this.formattedAdValue = AdValueUtil.formatAdValue(adValue)
        this.rewardListener?.onPayEvent(this)
    }

    override fun needsReload(): Boolean {
        val now = System.currentTimeMillis()
        // 14400000 ms is four hours: for an ad loaded at time t, this returns false at t plus 4 h
        // and true one millisecond later, or at once after a show.
        return isShown || now - this.loadTime > 14400000L
    }

    fun notifyClicked() {
        this.rewardListener?.onADClicked(this)
    }

    fun notifyClose() {
        this.rewardListener?.onAdClose(this)
    }

    fun notifyExposure() {
        this.rewardListener?.onAdExposure(this)
    }

    fun notifyReward() {
        this.rewardListener?.onAdReward(this)
    }

    fun reportAdError(error: AdvertiseError) {
        this.rewardListener?.onAdError(error)
    }
}

/*
 * Wraps one loaded MAX rewarded ad so it can be shown a single time and report its events. show
 * checks that the ad still exists and has not been shown, stores the listener, then calls showAd
 * if the ad is ready. The notify methods and onAdRevenuePaid, driven by RewardedAdLoadListener and
 * the loader's revenue callback, report to that stored listener, so they are silent until show
 * gets past its first two checks. isExpired treats a shown slot, or one older than four hours, as
 * stale.
 */
package com.tormelin.maxadvertise

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.FullScreenAdvertise
import com.tormelin.advertise.RewardVediolAdvertiseListener
import com.tormelin.commonlib.AppContext

class RewardedAdSlot(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String,
    adUnitId: String,
    rewardedAd: MaxRewardedAd,
) :
    FullScreenAdvertise() {
    private var maxAd: MaxAd? = null
    private var listener: RewardVediolAdvertiseListener? = null
    private var shown = false
    private var rewardedAd: MaxRewardedAd? = null
    /**
     * Set in init to construction time. isExpired counts four hours from it, and setLoadTime can
     * move it.
     */
    private var loadTime = 0L

    init {
        this.adSdkType = adSdkType
        this.appId = appId
        this.adUnitId = adUnitId
        this.adType = adType
        this.rewardedAd = rewardedAd
        loadTime = System.currentTimeMillis()
    }

    /**
     * Once rewardedAd is nulled, a later show reports the 9997 "mRewardedAd is null" error
     * instead of showing.
     */
    override fun destroy() {
        rewardedAd?.let {
            it.destroy()
            rewardedAd = null
        }
        // setAd(null) clears maxAd but leaves networkName as it was.
        setAd(null)
    }

    override fun isExpired(): Boolean {
        // Example: loaded at 0 and checked at 14,400,001 ms, the age is over 14,400,000 (4 h), so
        // the slot is expired. A shown slot is expired at once.
        return shown || System.currentTimeMillis() - loadTime > 4 * 60 * 60 * 1000L
    }


    override fun show(
        activity: Activity,
        extras: Bundle?,
        listener: RewardVediolAdvertiseListener,
    ) {
        val localRewardedAd = rewardedAd
        // Both early errors go to the listener argument, because this.listener is not yet set
        // here.
        if (localRewardedAd == null) {
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.REWARDED_VIDEO,
                    AdValueUtil.adStatus,
                    adUnitId,
                    9997,
                    "mRewardedAd is null ",
                    Exception("mRewardedAd is null ")
                )
            )
            return
        }
        if (shown) {
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.REWARDED_VIDEO,
                    AdValueUtil.adStatus,
                    adUnitId,
                    9997,
                    "illegal state  ,ad has showed",
                    Exception("illegal state  ,ad has showed")
                )
            )
            return
        }
        // Stored only after both checks pass, and it is stored even when the ad then turns out not
        // to be ready.
        this.listener = listener
        if (AppContext.DEBUG) {
            maxAd?.let {
                Toast.makeText(activity, it.networkName, Toast.LENGTH_SHORT).show()
            }
        }
        if (localRewardedAd.isReady) {
            try {
                // A missing extras bundle passes null as the placement to showAd.
                val posId = extras?.getString("AD_POSITION_ID", "")
                localRewardedAd.showAd(posId)
            } catch (e: Throwable) {
                this.listener?.onAdError(
                    AdvertiseError(
                        AdSdkType.MAX,
                        AdType.REWARDED_VIDEO,
                        AdValueUtil.adStatus,
                        adUnitId,
                        9999,
                        "show ad exception",
                        Exception(e)
                    )
                )
            }
            // Set whether or not showAd threw, so any further show gets the "has showed" error.
            shown = true
        } else {
            // When the ad is not ready, shown stays false, so a later show can try again.
            this.listener?.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.REWARDED_VIDEO,
                    AdValueUtil.adStatus,
                    adUnitId,
                    9999,
                    " ad is no ready",
                    Exception(" ad is no ready")
                )
            )
        }

    }

    fun onAdRevenuePaid(adValue: MaxAd) {
        formattedAdValue = AdValueUtil.formatAdValue(adValue)
        listener?.onPayEvent(this)
    }

    fun notifyClicked() {
        listener?.onADClicked(this)
    }

    fun notifyClosed() {
        listener?.onAdClose(this)
    }

    fun notifyExposure() {
        listener?.onAdExposure(this)
    }

    fun notifyRewarded() {
        listener?.onAdReward(this)
    }

    fun notifyError(error: AdvertiseError) {
        listener?.onAdError(error)
    }

    fun getLoadTime(): Long {
        return loadTime
    }

    fun setLoadTime(loadTime: Long) {
        this.loadTime = loadTime
    }

    fun getRewardedAd(): MaxRewardedAd? {
        return rewardedAd
    }

    fun setRewardedAd(mRewardedAd: MaxRewardedAd?) {
        this.rewardedAd = mRewardedAd
    }

    fun getAd(): MaxAd? {
        return maxAd
    }

    fun setAd(ad: MaxAd?) {
        this.maxAd = ad
        if (ad != null) {
            networkName = ad.networkName
        }
    }

    fun isShown(): Boolean {
        return shown
    }

    fun setShown(shown: Boolean) {
        this.shown = shown
    }
}

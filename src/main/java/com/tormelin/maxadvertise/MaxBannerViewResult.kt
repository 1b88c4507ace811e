/*
 * Adapts a MAX banner to the app's AdvertiseViewResult contract. setAdView hands in the MaxAdView,
 * and ad takes the loaded MaxAd. show attaches the view to a container and stores the listener,
 * and the report and notify methods then forward MAX events to that listener. needsReload judges
 * staleness from loadTime and showTime, and destroy detaches the view and tears it down off the
 * main thread.
 */
package com.tormelin.maxadvertise

import android.content.res.Resources
import android.os.Bundle
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.advertise.NormalAdvertiseListener
import com.tormelin.frame.FrameExecutor

class MaxBannerViewResult(adSdkType: AdSdkType, adType: AdType, appId: String, adUnitId: String) : AdvertiseViewResult() {
    companion object {
        /**
         * Shared by every banner instance: 14400000 ms is 4 hours of cache life and 900000 ms is
         * 15 minutes between shows.
         */
        var cacheExpiryMillis: Long = 14400000L
        /**
         * Both limits are read on every needsReload call, so changing them affects existing
         * instances at once.
         */
        var minShowIntervalMillis: Long = 900000L
    }

    /**
     * Assigned only in show, where each call replaces the previous listener; nothing in this class
     * clears it.
     */
    private var listener: NormalAdvertiseListener<AdvertiseViewResult>? = null

    private var adView: MaxAdView? = null

    fun setAdView(adView: MaxAdView) {
        this.adView = adView
    }

    /**
     * A non-null ad copies its network name; setting null keeps the previous networkName.
     */
    var ad: MaxAd? = null
        set(value) {
            field = value
            if (value != null) {
                this.networkName = value.networkName
            }
        }

    /**
     * Stored by any show call with a non-null group, even when no adView has been set yet.
     */
    var extras: Bundle? = null

    /**
     * Set when the object is created and not updated by this class, so cache age counts from
     * construction.
     */
    var loadTime: Long = System.currentTimeMillis()

    /**
     * 0 means never shown; show sets it only once.
     */
    var showTime: Long = 0

    /**
     * The listener is detached before destroy so no callback reaches this object after teardown.
     */
    private fun destroyAdView() {
        if (adView != null) {
            adView!!.setListener(null)
            adView!!.destroy()
        }
        adView = null
        // Clearing ad through its setter leaves networkName as it was, so the name can still be
        // read after destroy.
        this.ad = null
    }

    /**
     * The view leaves its parent right away, but the MAX view is destroyed later on FrameExecutor.
     */
    override fun destroy() {
        if (adView?.parent is ViewGroup) {
            (adView?.parent as ViewGroup).removeView(adView)
        }
        // Runs on the TaskExecutors pool, so destroyAdView happens after destroy returns and reads
        // whatever adView holds at that time.
        FrameExecutor.execute { destroyAdView() }
    }

    // Reload once the cache has expired, or when the first show is older than the minimum interval.
    override fun needsReload(): Boolean {
        val now: Long = System.currentTimeMillis()
        // Example: a banner loaded 5 hours ago gives 18000000 > 14400000, so this returns true
        // whatever showTime holds.
        if (now - this.loadTime > cacheExpiryMillis) {
            return true
        } else {
            // showTime 0 means never shown, so no reload; a first show 16 minutes ago exceeds 15
            // and forces a reload.
            return !(this.showTime <= 0L || now - this.showTime <= minShowIntervalMillis)
        }
    }

    /**
     * Returns silently when there is no group or adView, and the listener is then not stored.
     */
    override fun show(group: ViewGroup?, bundle: Bundle?, listener: NormalAdvertiseListener<AdvertiseViewResult>) {
        if (group == null) {
            return
        } else {
            this.extras = bundle
            if (this.adView == null) {
                return
            } else {
                this.listener = listener
                // Only the first show is recorded, so the interval counts from that first show.
                if (this.showTime == 0L) {
                    this.showTime = System.currentTimeMillis()
                }

                // Android's addView throws if the view still has a parent, so the view is detached
                // from any earlier container first.
                if (adView?.parent is ViewGroup) {
                    (adView?.parent as ViewGroup).removeView(adView)
                }

                // The default is 50 dp in pixels; at density 2.0 that is 100 px. AD_HEIGHT is
                // taken as pixels, and the width -1 is MATCH_PARENT.
                val density: Float = Resources.getSystem().displayMetrics.density
                // toInt truncates: at density 2.625, 131.25 becomes 131.
                val defaultHeight = (50f * density).toInt()
                var height: Int = defaultHeight
                if (bundle != null) {
                    // Bundle.getInt also falls back to the default when the key holds a value that
                    // is not an int.
                    height = bundle.getInt("AD_HEIGHT", defaultHeight)
                }

                val layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                group.addView(this.adView, layoutParams)
            }
        }
    }

    /**
     * This and the notify methods drop events while no listener is set, that is before the first
     * show.
     */
    public fun reportMaxError(adError: MaxError) {
        if (this.listener != null) {
            // The error always names MAX and BANNER, whatever the constructor received, and
            // carries the current AdValueUtil.adStatus.
            this.listener!!.onAdError(AdvertiseError(
                AdSdkType.MAX,
                AdType.BANNER,
                AdValueUtil.adStatus,
                adUnitId, adError.code, adError.message, adError.mediatedNetworkErrorMessage))
        }

    }

    public fun reportRevenue(ad: MaxAd?) {
        if (ad != null) {
            // The value is kept even when no listener is set, and a null ad changes nothing at
            // all.
            this.formattedAdValue = AdValueUtil.formatAdValue(ad)
            if (this.listener != null) {
                this.listener!!.onPayEvent(this)
            }
        }
    }

    public fun notifyClicked() {
        if (this.listener != null) {
            this.listener!!.onADClicked(this)
        }

    }

    public fun notifyClose() {
        if (this.listener != null) {
            this.listener!!.onAdClose(this)
        }

    }

    public fun notifyExposure() {
        if (this.listener != null) {
            this.listener!!.onAdExposure(this)
        }

    }

    public fun notifyLoaded() {
        if (this.listener != null) {
            this.listener!!.onAdLoaded(this)
        }

    }

    public fun reportAdError(error: AdvertiseError) {
        if (this.listener != null) {
            this.listener!!.onAdError(error)
        }

    }

    /**
     * Copies the constructor arguments into the base class properties, since the primary
     * constructor declares no properties of its own.
     */
    init {
        this.adSdkType = adSdkType
        this.appId = appId
        this.adUnitId = adUnitId
        this.adType = adType
        this.showTime = 0
    }
}

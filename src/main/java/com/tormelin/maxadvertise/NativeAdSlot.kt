/*
 * Holds one MAX native ad view with the loader and MaxAd behind it, so the view can be placed
 * again on later shows and released at the end. The view, ad, loader and times are set from
 * outside through the setters. show attaches the view and stores the listener that the notify
 * methods and onAdRevenuePaid report to. needsReload uses load time, first show time and the
 * paused flag, and destroy detaches the view at once but releases the loader in a posted task.
 */
package com.tormelin.maxadvertise

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.advertise.NormalAdvertiseListener
import com.tormelin.commonlib.AppContext
import com.tormelin.frame.ThreadUtil

class NativeAdSlot(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String,
    adUnitId: String
) :
    AdvertiseViewResult() {
    private var paused = false
    private var toastShown = false
    private var nativeAdLoader: MaxNativeAdLoader? = null //为了 销毁
    private var maxAd: MaxAd? = null
    private var adView: View? = null//为了重复使用
    private var listener: NormalAdvertiseListener<AdvertiseViewResult>? = null
    private var loadTime = System.currentTimeMillis()
    /**
     * Zero means never shown. show sets it only on the first call, so later shows keep the first
     * time.
     */
    private var showTime = 0L

    init {
        this.adSdkType = adSdkType
        this.appId = appId
        this.adUnitId = adUnitId
        this.adType = adType
    }


    /**
     * 销毁资源
     */
    private fun releaseLoader() {
        nativeAdLoader?.setRevenueListener(null)
        nativeAdLoader?.setNativeAdListener(null)
        // Listeners are cleared first so teardown sends no callbacks here. If an ad was set, it is
        // destroyed through the loader; then the loader itself is destroyed.
        maxAd?.let { nativeAdLoader?.destroy(it) }
        nativeAdLoader?.destroy()
    }

    override fun destroy() {
        (adView?.parent as? ViewGroup)?.removeView(adView)
        adView = null

        ThreadUtil.post { releaseLoader() }
    }


    override fun show(
        parent: ViewGroup?,
        extras: Bundle?,
        listener: NormalAdvertiseListener<AdvertiseViewResult>
    ) {
        val viewGroup = parent ?: return
        this.listener = listener
        if (showTime == 0L) {
            showTime = System.currentTimeMillis()
        }
        extras?.getBoolean("ADVERTISE_PORTRAIT", false)
        extras?.getString("KEY_SOURCE", "")

        (adView?.parent as? ViewGroup)?.removeView(adView)
        // The view is first taken out of any earlier parent, and then the target is cleared so
        // only this ad's view stays in it. If adView is null, the parent is left untouched.
        if (adView != null) {
            viewGroup.removeAllViews()
        }
        // After destroy there is no view left to add.
        adView?.let {
            viewGroup.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }


        // When AppContext.DEBUG is true, the network name is toasted once per slot, and toastShown
        // stays true across later shows.
        if (!toastShown && AppContext.DEBUG) {
            Toast.makeText(
                viewGroup.context, maxAd?.networkName ?: "", Toast.LENGTH_SHORT
            ).show()
            toastShown = true
        }
        // Exposure is reported on every show call, including repeat shows of the same view.
        notifyExposure()

    }

    fun notifyExposure() {
        listener?.onAdExposure(this)
    }


    fun notifyClosed() {
        listener?.onAdClose(this)
    }

    fun notifyClicked() {
        listener?.onADClicked(this)
    }

    fun onAdRevenuePaid(adValue: MaxAd) {
        // The formatted value is stored before onPayEvent so the listener can read it from this
        // slot.
        formattedAdValue = AdValueUtil.formatAdValue(adValue)
        listener?.onPayEvent(this)
    }


    companion object {
        //广告4小时过期
        var expireMillis = 4 * 60 * 60 * 1000L

        //广告15分钟可展示时间间隔
        var minShowIntervalMs = 15 * 60 * 1000L
    }

    override fun needsReload(): Boolean {
        //过期了，重新生成一个广告。
        var result = false
        val currentTimeMillis = System.currentTimeMillis()
        // Example: with expireMillis at 14,400,000 (4 h), a slot loaded at 0 and checked at
        // 14,400,001 needs a reload. A paused slot always needs one.
        if (currentTimeMillis - loadTime > expireMillis || paused) {
            result = true
        }
        //首次展示后超过可展示时间间隔，也需要重新加载一个广告
        if (showTime > 0 && currentTimeMillis - showTime > minShowIntervalMs) {
            // Example: first shown at 60,000 ms and checked at 1,000,000 ms gives 940,000 >
            // 900,000 (15 min), so a reload is needed before the ad expires.
            result = true
        }
        return result
    }

    fun getAdView(): View? {
        return adView
    }

    fun setAdView(adView: View?) {
        this.adView = adView
    }

    fun setNativeAdLoader(nativeAdLoader: MaxNativeAdLoader) {
        this.nativeAdLoader = nativeAdLoader
    }

    fun getMaxAd(): MaxAd? {
        return maxAd
    }

    /**
     * networkName keeps the last non-null ad's name. Passing null clears maxAd but not
     * networkName.
     */
    fun setAd(ad: MaxAd?) {
        this.maxAd = ad
        if (ad != null) {
            networkName = ad.networkName
        }
    }

    fun getLoadTime(): Long {
        return loadTime
    }

    fun setLoadTime(loadTime: Long) {
        this.loadTime = loadTime
    }

    fun isPaused(): Boolean {
        return paused
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun getShowTime(): Long {
        return showTime
    }

    fun setShowTime(showTime: Long) {
        this.showTime = showTime
    }

}

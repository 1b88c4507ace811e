/*
 * Implements the shared advertise API for AdMob and is registered through AutoService so a
 * ServiceLoader can find it. init stores the application context, builds one helper per ad format
 * and starts MobileAds initialization, which moves a volatile state from not-initialized to
 * initializing to done. Request and config calls pass the same gates: excluded devices and
 * non-AdMob SDK types return false, calls made while initializing get an error, and calls made
 * before initialization queue themselves to run again once the SDK reports ready. After that, each
 * call is logged with AdvertiseTracker and routed by ad type to the matching helper.
 */
package com.tormelin.advertise.admob

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.tormelin.MetaDataUtils
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseApi
import com.tormelin.advertise.AdvertiseApiAdapter
import com.tormelin.advertise.AdvertiseAd
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseInitListener
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.RewardAd
import com.tormelin.advertise.RewardAdListener
import com.tormelin.commonlib.utils.LogUtil
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.auto.service.AutoService
import java.lang.ref.WeakReference

@AutoService(value = [AdvertiseApi::class])
class AdvertiseImpl : AdvertiseApiAdapter() {

    /**
     * Each per-format helper stays null if its construction fails, and a null helper makes the
     * request or config call return false.
     */
    private var splashImpl: AdmobSplashImpl? = null

    private var bannerImpl: AdmobBannerImpl? = null
    private var nativeImpl: AdmobNativeImpl? = null
    private var rewardedImpl: AdmobRewardedImpl? = null
    private var interstitialImpl: AdmobInterstitialImpl? = null

    private var advertiseInitListener: AdvertiseInitListener? = null

    /**
     * Volatile because the MobileAds completion callback writes it and request calls read it.
     */
    @Volatile
    private var init = STATE_NOT_INIT

    private var applicationContext: Context? = null

    override fun init(context: Context, advertiseInitListener: AdvertiseInitListener?) {
        applicationContext = context.applicationContext
        AdmobUtils.applicationContext = applicationContext

        this.advertiseInitListener = advertiseInitListener


        // The manifest AdMob app id, attached as extraInfo to every error this class reports.
        AdmobUtils.extraInfo = MetaDataUtils.getMetaData(applicationContext, ADMOB_APP_ID)
        // Helpers are built in order, so if one constructor throws, the helpers after it are never
        // created.
        try {
            splashImpl = AdmobSplashImpl()
            nativeImpl = AdmobNativeImpl(applicationContext)
            bannerImpl = AdmobBannerImpl(applicationContext)
            interstitialImpl = AdmobInterstitialImpl()
            rewardedImpl = AdmobRewardedImpl()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Starts initialization at once with nothing queued, so the state stays initializing until
        // the SDK callback fires.
        invokeAfterInit(null)
    }

    /**
     * Only one initialization runs at a time: a call made while initializing returns at once and
     * drops its runnable, so only the runnable of the call that started it is run.
     */
    private fun invokeAfterInit(runnable: Runnable?) {
        if (init == STATE_INIT_ING) {
            return
        }
        init = STATE_INIT_ING
        try {
            AdvertiseTracker.onInitStart(advertiseInitListener)
            // applicationContext is null if init has not been called; the resulting exception
            // lands in the catch, which resets the state so a later call retries.
            MobileAds.initialize(applicationContext!!) { initializationStatus ->
                init = STATE_INIT_DONE
                val statusMap = initializationStatus.adapterStatusMap
                for (adapterClass in statusMap.keys) {
                    val status = statusMap[adapterClass]
                    String.format(
                        "Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass,
                        status!!.description,
                        status.latency)
                }
                // Listener callbacks and the queued runnable run only after the state is done, so
                // the replayed request passes the init gates.
                advertiseInitListener?.onSdkInitialized(AdSdkType.ADMOB)
                AdvertiseTracker.onInitFinish(advertiseInitListener)
                if (runnable != null) {
                    runnable.run()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // A failed start returns to not-initialized, so the next request or config call tries
            // again.
            init = STATE_NOT_INIT
        }
    }

    //区分小米平台的部分设备
    private fun isChinaSpecilDevice(): Boolean {
        // Returns true only when brand or manufacturer is Redmi or Xiaomi, ignoring case, and
        // model or device contains 9A, Y5 or 3A, matching case; for example, brand xiaomi with
        // model Redmi 9A gives true. Any exception yields false.
        try {
            if ("Redmi".equals(Build.BRAND, ignoreCase = true)
                || "Redmi".equals(
                    Build.MANUFACTURER, ignoreCase = true)
                || "Xiaomi".equals(
                    Build.BRAND, ignoreCase = true)
                || "Xiaomi".equals(
                    Build.MANUFACTURER, ignoreCase = true)
            ) {
                if (Build.MODEL.contains("9A")) {
                    return true
                }
                if (Build.DEVICE.contains("9A")) {
                    return true
                }
                if (Build.MODEL.contains("Y5")) {
                    return true
                }
                if (Build.DEVICE.contains("Y5")) {
                    return true
                }
                if (Build.MODEL.contains("3A")) {
                    return true
                }
                if (Build.DEVICE.contains("3A")) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Only AdMob is supported, for six ad types, and NATIVE_VIDEO is served by the native helper.
     */
    override fun isSupport(type: AdSdkType?, adType: AdType): Boolean {
        if (type != AdSdkType.ADMOB)
            return false
        return when (adType) {
            AdType.NATIVE,
            AdType.BANNER,
            AdType.INTERSTITIAL,
            AdType.REWARDED_VIDEO,
            AdType.SPLASH,
            AdType.NATIVE_VIDEO -> true
            else -> false
        }
    }

    override fun <T : AdvertiseAd?> requestAdvertise(
            context: Context,
            adSdkType: AdSdkType,
            adType: AdType,
            adUnitId: String,
            bundle: Bundle?,
            advertiseListener: AdvertiseListener<T>
    ): Boolean {

        // A false return means this SDK did not handle the request at all.
        if (isChinaSpecilDevice())
            return false

        if (adSdkType != AdSdkType.ADMOB)
            return false


        // While initializing, the request fails at once with code 9999 instead of being queued,
        // and returning true marks it as handled.
        if (init == STATE_INIT_ING) {
            advertiseListener.onAdError(
                AdvertiseError(
                    AdSdkType.ADMOB,
                    adType,
                    AdmobUtils.extraInfo,
                    adUnitId,
                    9999,
                    "Advertise Component has Not inited！"
                )
            )
            return true
        }

        // Not yet initialized: the request is replayed after the SDK is ready. The weak reference
        // keeps the pending call from holding the context, and if the context has been collected
        // the request is silently dropped.
        if (init != STATE_INIT_DONE) {
            val weakReference = WeakReference(context)
            invokeAfterInit(Runnable {
                val ctx = weakReference.get() ?: return@Runnable
                requestAdvertise(
                    ctx,
                    adSdkType,
                    adType,
                    adUnitId,
                    bundle,
                    advertiseListener
                )
            })
            return true
        }

        // Every request that gets this far is recorded first, including ad types that then return
        // false.
        AdvertiseTracker.onRequest(adType, adUnitId, bundle, advertiseListener)

        return when (adType) {
            AdType.NATIVE,AdType.NATIVE_VIDEO -> nativeImpl?.requestAdvertise(
                context,
                adUnitId,
                bundle,
                advertiseListener
            )
            AdType.BANNER -> bannerImpl?.requestAdvertise(
                context,
                adUnitId,
                bundle,
                advertiseListener
            )
            AdType.INTERSTITIAL -> interstitialImpl?.requestAdvertise(
                context,
                adUnitId,
                bundle,
                advertiseListener
            )
            AdType.REWARDED_VIDEO -> rewardedImpl?.requestAdvertise(
                context,
                adUnitId,
                bundle,
                advertiseListener
            )
            AdType.SPLASH -> splashImpl?.requestAdvertise(
                context,
                adUnitId,
                bundle,
                advertiseListener
            )
            else -> false
        } ?: false
    }

    /**
     * Uses the same gates as requestAdvertise, but only native, native video and banner ads can be
     * bound into the given container.
     */
    override fun <T : AdvertiseListener<*>> configAdvertise(
            viewGroup: ViewGroup,
            adSdkType: AdSdkType,
            adType: AdType,
            adUnitId: String,
            data: Bundle,
            listener: T
    ): Boolean {
        if (isChinaSpecilDevice())
            return false

        if (adSdkType != AdSdkType.ADMOB)
            return false

        if (init == STATE_INIT_ING) {
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.ADMOB,
                    adType,
                    AdmobUtils.extraInfo,
                    adUnitId,
                    9999,
                    "Advertise Component has Not inited！"
                )
            )
            return true
        }

        // Weak so a queued config call does not keep the view hierarchy alive; if the container
        // has been collected, the call is dropped.
        val weakReference = WeakReference(viewGroup)

        if (init != STATE_INIT_DONE) {
            invokeAfterInit(Runnable {
                val group = weakReference.get() ?: return@Runnable
                configAdvertise(
                    group,
                    adSdkType,
                    adType,
                    adUnitId,
                    data,
                    listener
                )
            })
            return true
        }

        AdvertiseTracker.onRequest(adType, adUnitId, data, listener)

        return when (adType) {
            AdType.NATIVE,AdType.NATIVE_VIDEO -> nativeImpl?.configAdvertise(viewGroup, adUnitId, data, listener)
            AdType.BANNER -> bannerImpl?.configAdvertise(viewGroup, adUnitId, data, listener)
            else -> false
        } ?: false
    }

    override fun registerWebView(webView: WebView) {
        MobileAds.registerWebView(webView)
    }

    /**
     * Opens the AdMob ad inspector, and its callback receives an error or null whose message is
     * logged. This needs init to have set the context.
     */
    override fun startTestAd() {
        AdRequest.Builder().build().isTestDevice(applicationContext!!)

        MobileAds.openAdInspector(applicationContext!!) {
            LogUtil.info(it?.message)
        }
    }

    /**
     * Does nothing, so the listener gets no callback.
     */
    @Deprecated("")
    override fun requestAd(
            adSdkType: AdSdkType,
            adType: AdType,
            adUnitId: String,
            listener: AdvertiseListener<*>?
    ) {
        return
    }

    /**
     * The view-based, Facebook native and flag-based reward entry points are not supported here:
     * the first three throw and loadRewardAd returns null.
     */
    override fun getAdView(context: Context, adType: Int, gdsId: String, controllerType: Int): View {
        throw RuntimeException("unsupport!!!")
    }

    override fun bindView(view: View, controllerType: Int, gdsId: String) {
        throw RuntimeException("unsupport!!!")
    }

    override fun loadFaceBookNativeAd(act: Context, unitId: String, viewGroup: ViewGroup) {
        throw RuntimeException("unsupport!!!")
    }

    override fun loadRewardAd(
        context: Context,
        unitId: String,
        adSdkType: AdSdkType,
        listener: RewardAdListener,
        flag: Boolean
    ): RewardAd<*>? {
        return null
    }

    override fun getSupportSdk(): AdSdkType {
        return AdSdkType.ADMOB
    }

    companion object {
        private const val TAG = "AdvertiseImpl"

        /**
         * Initialization states held in init.
         */
        private const val STATE_NOT_INIT = 0
        private const val STATE_INIT_DONE = 1
        private const val STATE_INIT_ING = 2

        private const val ADMOB_APP_ID = "com.google.android.gms.ads.APPLICATION_ID"
    }
}

/*
 * Connects AppLovin MAX to the AdvertiseApi abstraction; @AutoService registers it so a
 * ServiceLoader lookup for AdvertiseApi can find it. init stores the application context and tries
 * to start the SDK, and requestAdvertise sends each supported ad type to a per-type loader. An
 * optional GdprDataUpdate gates the SDK start, and an AtomicBoolean makes later checks skip it
 * once it has run. The loaders exist only after the SDK's initialization callback fires, so
 * requests made before then return false. setGDPRUpdate must come before init if consent is to
 * gate the first start, because init calls checkToInitSDK at once.
 */
package com.tormelin.maxadvertise

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseAd
import com.tormelin.advertise.AdvertiseApi
import com.tormelin.advertise.AdvertiseApiAdapter
import com.tormelin.advertise.AdvertiseInitListener
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseResult
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.advertise.GdprDataUpdate
import com.google.auto.service.AutoService
import java.util.concurrent.atomic.AtomicBoolean

@AutoService(AdvertiseApi::class)
class MaxAdvertiseImpl : AdvertiseApiAdapter() {

    companion object {
        private const val TAG = "MaxAdvertiseImpl"
    }

    /**
     * Set after the first initSdk call, even when that call threw, so later checkToInitSDK calls
     * return true without trying again.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    private var gdprDataUpdate: GdprDataUpdate? = null
    private var applicationContext: Context? = null


    override fun init(application: Context, initListener: AdvertiseInitListener?) {
        super.init(application, initListener)

        applicationContext = application.applicationContext
        AdValueUtil.appContext = applicationContext
        checkToInitSDK(application)
    }

    override fun setGDPRUpdate(gdprDataUpdate: GdprDataUpdate?) {
        this.gdprDataUpdate = gdprDataUpdate
    }


    /**
     * init sdk
     * @param context
     */
    private fun checkToInitSDK(context: Context): Boolean {
        if (isMobileAdsInitializeCalled.get()) {
            return true
        }
        // The return inside apply leaves checkToInitSDK itself. With consent data present, the SDK
        // starts only if canInitSdk() is true, and a refusal is checked again on each later
        // requestAdvertise; with no consent data, the SDK starts unconditionally.
        gdprDataUpdate?.apply {
            return if (this.canInitSdk()) {
                initSdk(context)
                true
            } else {
                false
            }
        }
        initSdk(context)
        return true
    }

    /**
     * All stay null until the initializeSdk callback runs; requestAdvertise turns a null loader
     * into false through ?: false.
     */
    private var bannerImpl: MaxBannerImpl? = null
    private var interstitialImpl: MaxInterstitialLoader? = null
    private var splashImpl: AppOpenAdLoader? = null
    private var rewardedImpl: RewardedAdLoader? = null
    private var nativeImpl: MaxNativeLoader? = null

    private fun initSdk(context: Context) {
        try {
            val environment: AppLovinSdk =
                AppLovinSdk.getInstance(context)
            environment.getSettings().setVerboseLogging(true)
            environment.setMediationProvider(AppLovinMediationProvider.MAX)
            // The loaders are created inside this callback, so they appear only after
            // initialization completes; the configuration argument is unused.
            AppLovinSdk.getInstance(context).initializeSdk { configuration: AppLovinSdkConfiguration ->

                // AppLovin SDK is initialized, create the ad loaders
                bannerImpl = MaxBannerImpl()
                splashImpl = AppOpenAdLoader()
                rewardedImpl = RewardedAdLoader()
                nativeImpl = MaxNativeLoader()
                interstitialImpl = MaxInterstitialLoader()
            }
        } catch (e: Throwable) {

        }
        isMobileAdsInitializeCalled.set(true)
    }

    override fun isSupport(adSdkType: AdSdkType?, adType: AdType?): Boolean {
        // Six ad types are supported, only for AdSdkType.MAX; any other type or SDK gives false.
        if (adSdkType == AdSdkType.MAX) {
            when (adType) {
                AdType.NATIVE,
                AdType.NATIVE_VIDEO,
                AdType.BANNER,
                AdType.REWARDED_VIDEO,
                AdType.SPLASH,
                AdType.INTERSTITIAL -> {
                    return true
                }

                else -> {
                }
            }
        }
        return false
    }

    override fun <T : AdvertiseAd?> requestAdvertise(
        context: Context?,
        adSdkType: AdSdkType?,
        adType: AdType?,
        adUnitId: String?,
        params: Bundle?,
        listener: AdvertiseListener<T>?
    ): Boolean {
        if (adSdkType != AdSdkType.MAX) {
            return false
        }
        // context!! throws on a null context; a false from checkToInitSDK means the consent check
        // blocked the start.
        if (!checkToInitSDK(context!!)) {
            return false
        }
        when (adType) {
            AdType.NATIVE,
            AdType.NATIVE_VIDEO -> {
                // The listener casts are unchecked, so the caller's type argument must match what
                // each loader reports: view results for native and banner, plain results
                // otherwise.
                return nativeImpl?.loadNative(context, adUnitId, params, listener as AdvertiseListener<AdvertiseViewResult>) ?: false
            }

            AdType.BANNER -> {
                return bannerImpl?.loadBanner( context, adUnitId,params,listener as AdvertiseListener<AdvertiseViewResult>) ?: false
            }

            AdType.SPLASH -> {
                return splashImpl?.load(context,adUnitId,params,listener as AdvertiseListener<AdvertiseResult>) ?: false
            }

            AdType.REWARDED_VIDEO -> {
                return rewardedImpl?.load(context,adUnitId,params,listener as AdvertiseListener<AdvertiseResult>) ?: false
            }
            AdType.INTERSTITIAL -> {
                return interstitialImpl?.loadInterstitial(context,adUnitId,params,listener as AdvertiseListener<AdvertiseResult>) ?: false
            }
            else -> {

            }
        }
        return false
    }

    override fun <T : AdvertiseListener<*>?> configAdvertise(
        adParent: ViewGroup?,
        adSdkType: AdSdkType?,
        adType: AdType?,
        adUnitId: String?,
        params: Bundle?,
        adListen: T
    ): Boolean {
        // Always false; this implementation configures nothing.
        return false
    }


    override fun getSupportSdk(): AdSdkType = AdSdkType.MAX

    override fun startTestAd() {
        // Uses the context stored by init.
        AppLovinSdk.getInstance(applicationContext).showMediationDebugger()
    }
}

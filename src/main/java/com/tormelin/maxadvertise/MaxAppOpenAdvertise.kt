/*
 * Wraps an AppLovin MAX app-open ad as an AdvertiseBase. The constructor records the SDK type, ids
 * and ad object, and stamps the load time that isExpired checks. show stores the caller's listener
 * and displays the ad only when the SDK reports it ready. The notify methods then forward SDK
 * events to that listener, so events that arrive before show reach no one. destroy releases the
 * SDK ad and clears both ad references.
 */
package com.tormelin.maxadvertise

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAppOpenAd
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseBase
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.RewardVediolAdvertiseListener
import com.tormelin.commonlib.AppContext

class MaxAppOpenAdvertise : AdvertiseBase {
	/**
	 * A non-null MaxAd also copies its network name into networkName; assigning null keeps the
	 * previous name.
	 */
	var ad: MaxAd? = null
		set(value) {
			field = value
			if (value != null) {
				networkName = value.networkName
			}
		}
	private var listener: RewardVediolAdvertiseListener? = null
	var appOpenAd: MaxAppOpenAd?
	var loadTime: Long = 0L

	constructor(adSdkType: AdSdkType, adType: AdType, appId: String, adUnitId: String, appOpenAd: MaxAppOpenAd) : super() {
		this.adSdkType = adSdkType
		this.appId = appId
		this.adUnitId = adUnitId
		this.adType = adType
		this.appOpenAd = appOpenAd
		// Expiry is measured from construction: isExpired turns true once more than 14,400,000 ms
		// (4 hours) have passed since this stamp.
		loadTime = System.currentTimeMillis()
	}

	override fun destroy() {
		appOpenAd?.let {
			it.destroy()
			// After this, show does nothing, because appOpenAd is null.
			appOpenAd = null
		}
		ad = null
	}

	override fun show(activity: Activity, bundle: Bundle, listener: RewardVediolAdvertiseListener) {
		if (AppContext.DEBUG) {
			ad?.let {
				Toast.makeText(activity, it.networkName, Toast.LENGTH_SHORT).show()
			}
		}
		this.listener = listener
		appOpenAd?.let {
			// When the ad is not ready, nothing is shown and the listener gets no callback.
			if (it.isReady) {
				it.showAd()
			}
		}
	}

	fun notifyPaid(adValue: MaxAd) {
		// formattedAdValue is set before the listener is called, so onPayEvent can read it from
		// this object.
		formattedAdValue = AdValueUtil.formatAdValue(adValue)
		listener?.onPayEvent(this)
	}

	// 4 小时后过期
	override fun isExpired(): Boolean = System.currentTimeMillis() - loadTime > 14400000L

	fun notifyClicked() {
		listener?.onADClicked(this)
	}

	fun notifyClose() {
		listener?.onAdClose(this)
	}

	fun notifyExposure() {
		listener?.onAdExposure(this)
	}

	fun notifyReward() {
		listener?.onAdReward(this)
	}

	fun notifyError(error: AdvertiseError) {
		listener?.onAdError(error)
	}
}

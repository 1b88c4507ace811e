/*
 * A MAX native ad view for a shelf layout, usable through StyleChangeable and ShelfNativeAd. On
 * the first pre-draw pass it captures the cta Button and the view with id background, then applies
 * the day style. Until that pass ctaButton is null, so onStyleChange calls do nothing, and the
 * pass resets the look to day.
 */
package com.tormelin.maxadvertise.nativeView

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import androidx.core.view.OneShotPreDrawListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdkUtils
import com.tormelin.advertise.ShelfNativeAd
import com.tormelin.advertise.StyleChangeable
import com.tormelin.maxadvertise.R

class MaxShelfNativeViewC1(binder: MaxNativeAdViewBinder?, context: Context?) : MaxNativeAdView(binder, context), StyleChangeable, ShelfNativeAd {

	class PreDrawAction(private val view: View, private val nativeView: MaxShelfNativeViewC1) : Runnable {
		override fun run() {
			nativeView.setCta(nativeView.findViewById(R.id.cta))
			nativeView.setBackgroundView(nativeView.findViewById(R.id.background))
			nativeView.onStyleChange(1) // 默认日间模式
		}

	}

	private var ctaButton: Button? = null
	private var backgroundView: View? = null

	init {
		// The pre-draw pass runs once, after the children exist, and unregisters itself.
		OneShotPreDrawListener.add(this, PreDrawAction(this, this))
	}

	private fun setCta(cta: Button?) {
		ctaButton = cta
	}

	private fun setBackgroundView(background: View?) {
		backgroundView = background
	}

	override fun onStyleChange(style: Int) {
		// Only style 1 gives day colors; every other value uses the night resources.
		val ctaBackground = ButtonStyles.createButtonBackground(context, style == 1)

		// The radius is 33 dp, converted to pixels for this context, so the button ends are fully
		// rounded.
		ctaBackground.cornerRadius = AppLovinSdkUtils.dpToPx(getContext(), 33).toFloat()
		ctaBackground.orientation = GradientDrawable.Orientation.LEFT_RIGHT
		ctaButton?.background = ctaBackground
	}

	override fun dispose() {

	}

}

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

	class PreDrawAction(private val view: View, private val c: MaxShelfNativeViewC1) : Runnable {
		override fun run() {
			c.setCta(c.findViewById(R.id.cta))
			c.setBackgroundView(c.findViewById(R.id.background))
			c.onStyleChange(1) // 默认日间模式
		}

	}

	private var ctaButton: Button? = null
	private var backgroundView: View? = null

	init {
		val hierarchyChangeView = this
		// The CTA and background are looked up once, just before the first draw. Until then
		// ctaButton is null, so an earlier onStyleChange call changes nothing.
		OneShotPreDrawListener.add(hierarchyChangeView, PreDrawAction(hierarchyChangeView, this))
	}

	private fun setCta(n: Button?) {
		ctaButton = n;
	}

	private fun setBackgroundView(o: View?) {
		backgroundView = o;
	}

	/**
	 * Style 1 means day colors; any other value uses the night resources.
	 */
	override fun onStyleChange(style: Int) {
		var ctaBackground = ButtonStyles.createButtonBackground(context, style == 1)

		ctaBackground.cornerRadius = AppLovinSdkUtils.dpToPx(getContext(), 33).toFloat()
		ctaBackground.orientation = GradientDrawable.Orientation.LEFT_RIGHT
		ctaButton?.background = ctaBackground
	}

	override fun dispose() {

	}

}

/*
 * A MAX native ad view whose call-to-action text gets a themeable gradient background. Finding the
 * cta child waits for the first pre-draw pass; that pass then applies the day style, 1.
 * onStyleChange calls made before that pass find no cta view and change nothing, and the pre-draw
 * pass resets the look to day.
 */
package com.tormelin.maxadvertise.nativeView

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdkUtils
import com.tormelin.advertise.StyleChangeable
import com.tormelin.maxadvertise.R

class MaxReadNativeViewC1(binder: MaxNativeAdViewBinder?, context: Context?) : MaxNativeAdView(binder, context), StyleChangeable {

	class PreDrawAction(private val view: View, private val nativeView: MaxReadNativeViewC1) : Runnable {
		override fun run() {
			nativeView.setCta(nativeView.findViewById(R.id.cta))
			nativeView.onStyleChange(1) // 默认日间模式
		}

	}

	private var ctaView: TextView? = null
	private var backgroundView: View? = null

	init {
		// The listener runs once, just before the first draw, when the bound child views exist,
		// and then removes itself.
		OneShotPreDrawListener.add(this, PreDrawAction(this, this))
	}

	private fun setCta(cta: TextView?) {
		ctaView = cta
	}

	override fun onStyleChange(style: Int) {
		// Style 1 picks the day colors; any other value picks the night colors.
		val ctaBackground = ButtonStyles.createButtonBackground(context, style == 1)

		// 33 dp, converted to pixels for this context, gives a pill-shaped corner radius.
		ctaBackground.cornerRadius = AppLovinSdkUtils.dpToPx(getContext(), 33).toFloat()
		ctaBackground.orientation = GradientDrawable.Orientation.LEFT_RIGHT
		ctaView?.background = ctaBackground
	}
}

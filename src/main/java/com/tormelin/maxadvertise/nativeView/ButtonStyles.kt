/*
 * Builds a two-color, left-to-right GradientDrawable for call-to-action buttons. It looks up day
 * or night colors by resource name in the host app's package at runtime. Each end falls back to
 * the default red on its own when its resource is missing.
 */
package com.tormelin.maxadvertise.nativeView

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

object ButtonStyles {
	// 创建按钮渐变背景（日间/夜间）
	@JvmStatic
	@JvmOverloads
	fun createButtonBackground(context: Context, isDay: Boolean = true): GradientDrawable {
		// 定义默认的颜色值
		val defaultColor = Color.parseColor("#FFFF2122")
		
		// 动态获取颜色，找不到资源时使用默认值
		val leftColorRes = if (isDay) "bg_btn_left" else "bg_btn_left_night"
		// getIdentifier returns 0 when no color has this name, which is why the check below is >
		// 0.
		val leftResourceId = context.resources.getIdentifier(
			leftColorRes,
			"color",
			context.packageName
		)
		val leftColor = if (leftResourceId > 0) {
			context.resources.getColor(leftResourceId)
		} else {
			defaultColor
		}
		
		val rightColorRes = if (isDay) "bg_btn_right" else "bg_btn_right_night"
		val rightResourceId = context.resources.getIdentifier(
			rightColorRes,
			"color",
			context.packageName
		)
		val rightColor = if (rightResourceId > 0) {
			context.resources.getColor(rightResourceId)
		} else {
			defaultColor
		}

		val drawable = GradientDrawable().apply {
			orientation = GradientDrawable.Orientation.LEFT_RIGHT
			setGradientCenter(0.5f, 0.5f)
		}
		// Index 0 is the left color and index 1 the right, matching the LEFT_RIGHT orientation.
		drawable.setColors(intArrayOf(leftColor, rightColor))

		return drawable
	}
}

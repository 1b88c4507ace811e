/*
 * Starts loading a MAX native ad into a prebuilt view. It creates a NativeAdSlot, a
 * MaxNativeAdLoader with the placement taken from extras, and a layout-bound MaxNativeAdView, then
 * hands the loader and view to the slot. Revenue and callbacks are routed to the slot through
 * MaxNativeListener before the ad is loaded into that view.
 */
package com.tormelin.maxadvertise

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseViewResult
import com.tormelin.maxadvertise.nativeView.MaxReadNativeViewC1
import com.tormelin.maxadvertise.nativeView.MaxShelfNativeViewC1

class MaxNativeLoader {

    private fun buildNativeView(context: Context, extras: Bundle?): MaxNativeAdView {
        // Null extras make the comparison null == false, which is false, so the portrait layout is
        // used. Only an explicit false for KEY_IS_VERTICAL, or a missing key in a non-null bundle,
        // selects the medium layout.
        val layout = if (extras?.getBoolean("KEY_IS_VERTICAL", false) == false) {
            R.layout.max_gnt_medium_template_view_c1
        } else {
            R.layout.max_gnt_portrait_template_view_c1
        }
        val binder = MaxNativeAdViewBinder.Builder(layout)
            .setTitleTextViewId(R.id.primary)
            .setBodyTextViewId(R.id.body)
            .setStarRatingContentViewGroupId(R.id.rating_bar)
            .setAdvertiserTextViewId(R.id.secondary)
            .setIconImageViewId(R.id.icon)
            .setMediaContentViewGroupId(R.id.media_view)
            .setCallToActionButtonId(R.id.cta)
            .build()
        val source = extras?.getString("KEY_SOURCE", "") ?: ""
        // The match is case-sensitive. Source "Core1" with a vertical flag gives the shelf view;
        // everything else, including null extras (whose source becomes ""), gives the read view.
        return if (source.equals("Core1", false)) {
            if (extras == null || extras.getBoolean("KEY_IS_VERTICAL", false)) {
                MaxShelfNativeViewC1(binder, context)
            } else {
                MaxReadNativeViewC1(binder, context)
            }
        } else {
            MaxReadNativeViewC1(binder, context)
        }
    }

    fun loadNative(context: Context, adUnitId: String?, extras: Bundle?, listener: AdvertiseListener<AdvertiseViewResult>?): Boolean {
        // Unlike the interstitial loader, any Context works here; only a null or empty adUnitId
        // returns false.
        return if (!adUnitId.isNullOrEmpty()) {
            val slot = NativeAdSlot(AdSdkType.MAX, AdType.NATIVE, AdValueUtil.adStatus, adUnitId)
            val nativeLoader = MaxNativeAdLoader(adUnitId, context).apply {
                setPlacement(extras?.getString("AD_POSITION_ID", "").orEmpty())
            }
            MaxExtrasHelper.handleExtras(extras)
            val adView = buildNativeView(context, extras)
            slot.apply {
                setNativeAdLoader(nativeLoader)
                setAdView(adView)
            }
            nativeLoader.setRevenueListener { recordNativeRevenue(slot, it) }
            nativeLoader.setNativeAdListener(MaxNativeListener(slot, listener, adUnitId))
            // The load renders into the view built above, which the slot already holds.
            nativeLoader.loadAd(adView)
            true
        } else {
            false
        }
    }

    private fun recordNativeRevenue(slot: NativeAdSlot, maxAd: MaxAd) {
        slot.onAdRevenuePaid(maxAd)
    }
}

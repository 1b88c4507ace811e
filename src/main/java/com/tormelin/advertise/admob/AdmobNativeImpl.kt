/*
 * Each request builds an AdLoader that wraps the loaded NativeAd in Native and hands it to the
 * listener. Impressions and clicks arrive through the loader's AdListener rather than the ad
 * itself. The request therefore keeps the loaded ad in a local variable so it can forward them.
 * Native builds its own layout in attach.
 */
package com.tormelin.advertise.admob

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseAd
import com.tormelin.advertise.AdvertiseListener

/**
 * Loads AdMob native ads; the listener gets an AdvertiseViewResult that lays the ad out (headline,
 * text, action button) in a view group. The context given here is not kept: each ad takes the
 * context of its request.
 */
class AdmobNativeImpl(context: Context?) {

    fun <T : AdvertiseAd?> requestAdvertise(context: Context, adUnitId: String, bundle: Bundle?, listener: AdvertiseListener<T>): Boolean {
        // Null until the ad loads, so impression or click callbacks that arrive earlier are
        // dropped.
        var native: Native? = null
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                val loaded = Native(ad, adUnitId)
                native = loaded
                // Revenue is tied to this ad and read with its responseInfo when the event
                // arrives.
                ad.setOnPaidEventListener { loaded.onPaid(it, ad.responseInfo) }
                listener.loaded(loaded)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) = listener.onAdError(admobError(AdType.NATIVE, adUnitId, error))

                override fun onAdImpression() {
                    native?.onExposure()
                }

                override fun onAdClicked() {
                    native?.onClicked()
                }
            })
            .build()
            .loadAd(adRequest(context, bundle))
        // Returns true at once; results come later on the listener.
        return true
    }

    fun <T : AdvertiseListener<*>> configAdvertise(viewGroup: ViewGroup, adUnitId: String, data: Bundle, listener: T): Boolean =
        AdmobViewAdvertise.config(viewGroup, listener) { requestAdvertise(viewGroup.context, adUnitId, data, it) }

    private class Native(private val ad: NativeAd, adUnitId: String) : AdmobViewAdvertise(AdType.NATIVE, adUnitId) {
        private var destroyed = false

        /** A destroyed ad puts nothing into the group. */
        override fun attach(group: ViewGroup) {
            if (destroyed) return
            val context = group.context
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            // A null headline or body just leaves that TextView empty.
            column.addView(TextView(context).apply { text = ad.headline })
            column.addView(TextView(context).apply { text = ad.body })
            val action = Button(context).apply { text = ad.callToAction }
            column.addView(action)
            // Each attach builds a new view tree, so attaching again replaces the old layout.
            val adView = NativeAdView(context)
            adView.addView(column)
            // Registers the button so the SDK treats taps on it as ad clicks.
            adView.setCallToActionView(action)
            group.removeAllViews()
            group.addView(adView)
            // Called last, after the call-to-action view is registered and the view is in the
            // group, so the SDK sees the finished layout.
            adView.setNativeAd(ad)
        }

        override fun destroy() {
            // Set before the ad is released, so any later attach becomes a no-op.
            destroyed = true
            ad.destroy()
        }
    }
}

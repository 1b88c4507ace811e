/*
 * Stand-in for the AppLovin MAX SDK (com.applovin), which no registry here serves and whose ads
 * need its servers: only the members the app calls. Every load gets a plain placeholder ad from
 * the network "Placeholder" that earned 0.0012 USD; showing it reports display, reward (rewarded
 * ads) and hiding, so the app's code runs through its callbacks.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

/** A banner: a grey strip saying "Ad" once loaded. */
public class MaxAdView extends FrameLayout {

    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        // Each call loads once; MAX banners also refresh on their own by default, which this view
        // never does.
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(label);
            MaxAd ad = new MaxAd();
            if (listener != null) {
                // Loads always succeed here, so onAdLoadFailed never comes.
                listener.onAdLoaded(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        removeAllViews();
    }
}

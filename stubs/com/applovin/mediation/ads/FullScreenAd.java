/*
 * Stand-in for the AppLovin MAX SDK (com.applovin), which no registry here serves and whose ads
 * need its servers: only the members the app calls. Every load gets a plain placeholder ad from
 * the network "Placeholder" that earned 0.0012 USD; showing it reports display, reward (rewarded
 * ads) and hiding, so the app's code runs through its callbacks.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/** What the full-screen formats share: load, show once, destroy; callbacks on the main thread. */
abstract class FullScreenAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        // Every load succeeds, so onAdLoadFailed is never called; MAX reports failed loads through
        // it.
        MAIN.post(() -> {
            ad = new MaxAd();
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        MaxAd shown = ad;
        ad = null;
        MAIN.post(() -> {
            if (listener == null || shown == null) {
                return;
            }
            listener.onAdDisplayed(shown);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(shown);
            }
            // The reward comes at once, with no video watched; MAX grants it only after the user
            // finishes the rewarded ad.
            if (listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) listener).onUserRewarded(shown, new MaxReward());
            }
            listener.onAdHidden(shown);
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        ad = null;
    }
}

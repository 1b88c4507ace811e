/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here
 * serves and whose ads need its servers: only the members the app calls. Every load gets a plain
 * placeholder ad that earned 1200 micros USD; full-screen ads show in AdActivity, a grey page with
 * a Close button, and report their callbacks, so the app's code runs through them.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/** A native ad: its texts for the app to lay out in a NativeAdView. */
public class NativeAd {

    private final ResponseInfo responseInfo = new ResponseInfo();
    private AdListener adListener;
    private OnPaidEventListener paidListener;

    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        // Headline, body and call to action are fixed texts here, while the SDK returns those of
        // the ad it served.
        return "Placeholder ad";
    }

    public String getBody() {
        return "An ad shows here.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void destroy() {
        adListener = null;
        paidListener = null;
    }

    void onShown() {
        if (adListener != null) {
            adListener.onAdImpression();
        }
        if (paidListener != null) {
            paidListener.onPaidEvent(new AdValue());
        }
    }

    void onClicked() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}

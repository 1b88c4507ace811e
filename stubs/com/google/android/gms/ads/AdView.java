/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here
 * serves and whose ads need its servers: only the members the app calls. Every load gets a plain
 * placeholder ad that earned 1200 micros USD; full-screen ads show in AdActivity, a grey page with
 * a Close button, and report their callbacks, so the app's code runs through them.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: a grey strip saying "Ad" once loaded; it reports its impression and revenue at once. */
public class AdView extends FrameLayout {

    private final ResponseInfo responseInfo = new ResponseInfo();
    private String adUnitId;
    private AdListener listener;
    private OnPaidEventListener paidListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The size is ignored in this stub; the SDK lays the banner out at it.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // With no listener set, nothing loads or shows here, while the SDK loads the banner
            // either way.
            if (listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
                return;
            }
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(label);
            listener.onAdLoaded();
            listener.onAdImpression();
            if (paidListener != null) {
                paidListener.onPaidEvent(new AdValue());
            }
        });
    }

    public void destroy() {
        listener = null;
        paidListener = null;
        removeAllViews();
    }
}

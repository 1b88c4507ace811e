/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here
 * serves and whose ads need its servers: only the members the app calls. Every load gets a plain
 * placeholder ad that earned 1200 micros USD; full-screen ads show in AdActivity, a grey page with
 * a Close button, and report their callbacks, so the app's code runs through them.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/** What the full-screen formats share: load, show once in AdActivity, report; callbacks on the main thread. */
public abstract class FullScreenAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private boolean shown;

    protected static <T extends FullScreenAd> void load(String adUnitId, T ad, AdLoadCallback<T> callback) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
            } else {
                // Every load with a non-empty unit id succeeds here; the SDK can also fail, for
                // example with no fill or a network error.
                callback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    protected void showIn(Activity activity) {
        if (shown) {
            MAIN.post(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown"));
                }
            });
            return;
        }
        shown = true;
        AdActivity.pending = this;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }

    void onShown() {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (paidListener != null) {
            paidListener.onPaidEvent(new AdValue());
        }
    }

    protected void onClosed() {
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}

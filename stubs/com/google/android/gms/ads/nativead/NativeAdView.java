/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here
 * serves and whose ads need its servers: only the members the app calls. Every load gets a plain
 * placeholder ad that earned 1200 micros USD; full-screen ads show in AdActivity, a grey page with
 * a Close button, and report their callbacks, so the app's code runs through them.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the views the app lays a native ad out in; registering the ad records its impression. */
public class NativeAdView extends FrameLayout {

    private NativeAd ad;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setCallToActionView(View view) {
        view.setOnClickListener(v -> {
            if (ad != null) {
                ad.onClicked();
            }
        });
    }

    public void setNativeAd(NativeAd ad) {
        this.ad = ad;
        // Counts an impression at each call here; the SDK counts one once the ad is seen.
        ad.onShown();
    }
}

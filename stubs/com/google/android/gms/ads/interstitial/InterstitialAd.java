/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here
 * serves and whose ads need its servers: only the members the app calls. Every load gets a plain
 * placeholder ad that earned 1200 micros USD; full-screen ads show in AdActivity, a grey page with
 * a Close button, and report their callbacks, so the app's code runs through them.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // The request is ignored in this stub; the SDK sends it with the load.
        load(adUnitId, new InterstitialAd(), callback);
    }

    public void show(Activity activity) {
        showIn(activity);
    }
}

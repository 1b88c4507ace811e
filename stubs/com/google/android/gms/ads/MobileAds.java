/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here
 * serves and whose ads need its servers: only the members the app calls. Every load gets a plain
 * placeholder ad that earned 1200 micros USD; full-screen ads show in AdActivity, a grey page with
 * a Close button, and report their callbacks, so the app's code runs through them.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** The SDK entry: it starts at once, as it has no mediation adapters to wait for. */
public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Runs the listener at once on the calling thread, where the SDK calls it back once
        // initialisation ends.
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static void registerWebView(WebView webView) {
    }

    /** The inspector opens on test devices only, and this one is none. */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        listener.onAdInspectorClosed(new AdInspectorError("The ad inspector opens on test devices only"));
    }
}

/*
 * Stand-in for the AppLovin MAX SDK (com.applovin), which no registry here serves and whose ads
 * need its servers: only the members the app calls. Every load gets a plain placeholder ad from
 * the network "Placeholder" that earned 0.0012 USD; showing it reports display, reward (rewarded
 * ads) and hiding, so the app's code runs through its callbacks.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The binder's layout; rendering a placeholder ad fills in its title and call to action. */
public class MaxNativeAdView extends FrameLayout {

    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutId, this, true);
    }

    /**
     * Fills only the title and call to action, with fixed text; MAX also fills body, advertiser,
     * icon and media views from the ad.
     */
    void render() {
        TextView title = findViewById(binder.titleId);
        TextView cta = findViewById(binder.callToActionId);
        if (title != null) {
            title.setText("Placeholder ad");
        }
        if (cta != null) {
            cta.setText("Open");
        }
    }
}

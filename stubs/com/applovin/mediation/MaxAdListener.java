/*
 * Stand-in for the AppLovin MAX SDK (com.applovin), which no registry here serves and whose ads
 * need its servers: only the members the app calls. Every load gets a plain placeholder ad from
 * the network "Placeholder" that earned 0.0012 USD; showing it reports display, reward (rewarded
 * ads) and hiding, so the app's code runs through its callbacks.
 */
package com.applovin.mediation;

public interface MaxAdListener {

    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}

/*
 * Stand-in for the AppLovin MAX SDK (com.applovin), which no registry here serves and whose ads
 * need its servers: only the members the app calls. Every load gets a plain placeholder ad from
 * the network "Placeholder" that earned 0.0012 USD; showing it reports display, reward (rewarded
 * ads) and hiding, so the app's code runs through its callbacks.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void setMediationProvider(String provider) {
    }

    public void initializeSdk(SdkInitializationListener listener) {
        // Reports at once on the calling thread; MAX calls back only after initialization ends.
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    /**
     * Opens nothing here, unlike MAX.
     */
    public void showMediationDebugger() {
    }
}

/*
 * Base implementation of AnalyticsApi in which every method is empty except two, so a subclass
 * overrides only what its backend supports. The map overload of logEvent forwards to the
 * three-argument form, and requestInstallRefer delegates to InstallReferHelper.
 */
package com.tormelin.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AnalyticsApiAdapter implements  AnalyticsApi {


    @Override
    public void onEvent(Context context, String eventId, Bundle bundle) {

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void logEvent(String eventId) {

    }

    @Override
    public void logEvent(String eventId, Map<String, String> map) {
        // Forwards with a null context, so a subclass that overrides only the three-argument form
        // still receives these events.
        logEvent(null, eventId, map);
    }

    @Override
    public void logEvent(Context context, String eventId, Map<String, String> map) {

    }

    @Override
    public void logEvent(String itemId, String itemName) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    @Override
    public void handleAppLink(Context context, AppLinkListener listener) {

    }

    @Override
    public void requestInstallRefer(AppLinkListener appLinkListener) {
        // This is the only default that reports to the listener; handleAppLink stays empty unless
        // it is overridden.
        InstallReferHelper.requestInstallRefer(this, appLinkListener);
    }
}

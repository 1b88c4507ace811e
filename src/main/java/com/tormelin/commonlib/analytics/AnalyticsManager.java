/*
 * Forwards named events to the analytics API, which it fetches from Analytics on every call.
 */
package com.tormelin.commonlib.analytics;

import android.content.Context;
import android.os.Bundle;

import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsApi;

/**
 * Named events for the analytics service that Analytics started (nothing before its init).
 */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void logEvent(String eventId) {
        AnalyticsApi api = Analytics.getApi();
        // A null API, as before Analytics is initialised, drops the event; nothing is queued for
        // later.
        if (api != null) {
            api.logEvent(eventId);
        }
    }

    public void onEvent(Context context, String eventId, Bundle bundle) {
        AnalyticsApi api = Analytics.getApi();
        // Uses the same null check as logEvent; the context and bundle go through unchanged.
        if (api != null) {
            api.onEvent(context, eventId, bundle);
        }
    }
}

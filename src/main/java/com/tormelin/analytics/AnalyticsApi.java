/*
 * Service contract for an analytics backend: setup, event logging through several overloads,
 * intent handling, and app-link and install-referrer lookups that report back through an
 * AppLinkListener.
 */
package com.tormelin.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import core.ServiceApi;

public interface AnalyticsApi extends ServiceApi {
    public static final String EVENT_IDENTITYLINK = "IdentityLink";

    public void onEvent(Context context, String eventId, Bundle bundle);

    public void init(Context context);

    public void logEvent(String eventId);

    public void logEvent(String eventId, Map<String, String> map);

    public void logEvent(Context context, String eventId, Map<String, String> map);

    /**
     * Unlike the other overloads, the two strings here are an item id and an item name, not an
     * event id.
     */
    public void logEvent(String itemId, String itemName);

    public void onReceive(Context context, Intent intent);

    public void handleAppLink(Context context, AppLinkListener listener);

    public void requestInstallRefer(AppLinkListener listener);
}

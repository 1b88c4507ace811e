/*
 * Service contract for controlling an AppsFlyer tracker: starting and stopping it with a context,
 * registering a deep-link listener, and simulating an activity switch.
 */
package com.tormelin.analytics.appsflyer;

import android.content.Context;

import com.tormelin.analytics.AppLinkListener;

import core.ServiceApi;

public interface AnalyticsAppsflyerService extends ServiceApi {

    public void stop(Context context);

    public void start(Context context);

    public void setDeepLinkListener(AppLinkListener deepLinkListener);

    public void simulateActivitySwitch(Context context);
}

/*
 * SnManager.report calls getAdType only for events without an ad_type, then calls onReport with
 * the decorated map.
 */
package com.tormelin.shennong.trace;

import java.util.Map;

/**
 * Where Shennong hands its events: the app forwards them to its analytics.
 */
public interface IReportCallback {

    void onReport(String event, Map<String, Object> data);

    int getAdType();

    boolean isSaReady();
}

/*
 * Receives each analytics error as a plain text message.
 */
package com.tormelin.analytics;

public interface AnalyticsErrorListener {

    void onError(String error);
}

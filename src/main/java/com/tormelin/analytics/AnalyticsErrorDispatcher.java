/*
 * A single shared instance holds at most one listener. Each setListener call replaces it, and null
 * clears it.
 */
package com.tormelin.analytics;

/**
 * Passes analytics errors to the listener that the host app sets.
 */
public class AnalyticsErrorDispatcher {

    private static final AnalyticsErrorDispatcher INSTANCE = new AnalyticsErrorDispatcher();
    private AnalyticsErrorListener listener;

    public static AnalyticsErrorDispatcher getInstance() {
        return INSTANCE;
    }

    public void setListener(AnalyticsErrorListener l) {
        listener = l;
    }

    public void dispatch(String error) {
        // With no listener set, the error is dropped.
        if (listener != null) {
            listener.onError(error);
        }
    }
}

/*
 * Passes action URLs to the single handler the host app installs through setHandler; a later
 * setHandler replaces it.
 */
package com.tormelin.commonlib.common;

import android.app.Activity;

import com.tormelin.commonlib.ndaction.ActionCallback;

/**
 * Hands action URLs to the handler that the host app sets.
 */
public class ActionDispatcher {

    public interface ActionHandler {
        void handleUrl(Activity activity, String url, ActionCallback callback);
    }

    private static ActionHandler handler;

    public static void setHandler(ActionHandler actionHandler) {
        handler = actionHandler;
    }

    public static void dispatch(Activity activity, String url, ActionCallback callback) {
        // With no handler set, the URL is dropped and the callback is never called.
        if (handler != null) {
            handler.handleUrl(activity, url, callback);
        }
    }
}

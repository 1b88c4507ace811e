/*
 * Base class for handlers of ndaction URLs. NdActionExecutor creates a fresh instance per URL,
 * sets its activity field, then calls shouldUrlLoading with a parsed Entity. The helpers here show
 * or hide the wait dialog and build intents against that activity. The default shouldUrlLoading
 * returns 0, so a subclass that does not override it counts as done.
 */
package com.tormelin.commonlib.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.tormelin.commonlib.common.WaitDialogUtils;
import com.tormelin.commonlib.common.WaitingHost;

import java.util.Map;

/**
 * One kind of "ndaction:name(k=v&...)" URL. NdActionExecutor makes a new one for each URL whose
 * name is getActionType() and runs shouldUrlLoading, which returns 0 when done and -1 when it
 * refuses.
 */
public abstract class NdAction {

    /** A parsed ndaction URL. Parameter names are matched without regard to case. */
    public static class Entity {
        private final String url;
        private final Map<String, String> params;
        private final String trackPath;

        Entity(String url, Map<String, String> params, String trackPath) {
            this.url = url;
            this.params = params;
            this.trackPath = trackPath;
        }

        public String getUrl() {
            return url;
        }

        /** The decoded value of a parameter; null when the URL has none. */
        public String getParameter(String name) {
            // NdActionExecutor.getParams stores names in lower case, so lowering the lookup name
            // makes "StoreIndex" match "storeindex". Values stay raw until decoded here.
            String value = params.get(name.toLowerCase());
            return value == null ? null : Uri.decode(value);
        }
    }

    /**
     * Package-private so the executor can set it before shouldUrlLoading; it is null until then.
     */
    Activity activity;

    protected int shouldUrlLoading(WebView webView, Entity entity, NdActionHandler handler) {
        return 0;
    }

    public abstract String getActionType();

    public Activity getActivity() {
        return activity;
    }

    /** The host as a screen that shows the waiting indicator; null when it is none. */
    public WaitingHost getActFraInterface() {
        // Also null while activity has not been set.
        return activity instanceof WaitingHost ? (WaitingHost) activity : null;
    }

    protected void showLoading() {
        WaitDialogUtils.show(activity);
    }

    public void hideLoading() {
        WaitDialogUtils.hide(activity);
    }

    protected Intent createIntent(Entity entity, Class<?> screen) {
        return new Intent(activity, screen);
    }

    /** Where the URL was run from, as its caller gave it to NdActionExecutor. */
    public static String getTrackPath(Entity entity) {
        return entity == null ? null : entity.trackPath;
    }
}

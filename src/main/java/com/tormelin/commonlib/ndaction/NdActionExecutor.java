/*
 * Keeps a global registry that maps lower-cased action names to NdAction suppliers, and runs URLs
 * against it. execute takes the name from getName and looks up its supplier. It makes a new action
 * bound to this executor's activity and passes it an Entity built from getParams. The action's
 * return code decides the result and which callback method fires.
 */
package com.tormelin.commonlib.ndaction;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Runs "ndaction:name(k=v&...)" URLs through a new handler of the kind registered under that name.
 */
public class NdActionExecutor {

    /**
     * Static, so every executor shares it; a later registration under the same name replaces the
     * earlier one.
     */
    private static final Map<String, Supplier<? extends NdAction>> ACTIONS = new ConcurrentHashMap<>();
    private final Activity activity;

    private NdActionExecutor(Activity activity) {
        this.activity = activity;
    }

    public static NdActionExecutor create(Activity activity) {
        return new NdActionExecutor(activity);
    }

    public static void register(Supplier<? extends NdAction> action) {
        // The supplier is called once here only to read the name, so it must be able to create an
        // action before any activity is set.
        ACTIONS.put(action.get().getActionType().toLowerCase(), action);
    }

    /** The name of an ndaction URL, e.g. "tobookstore" for "ndaction:tobookstore(storeindex=1)". */
    public static String getName(String url) {
        if (url == null || !url.startsWith("ndaction:")) {
            return null;
        }
        int open = url.indexOf('(');
        // Without a parenthesis, the rest of the URL is the name: "ndaction:Foo" gives "foo".
        return url.substring("ndaction:".length(), open < 0 ? url.length() : open).trim().toLowerCase();
    }

    /** The parameters of an ndaction URL, in order, their names in lower case. */
    public static Map<String, String> getParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        int open = url.indexOf('('), close = url.lastIndexOf(')');
        // No parameter list, or a ')' before the '(', yields an empty map.
        if (open < 0 || close < open) {
            return params;
        }
        for (String pair : url.substring(open + 1, close).split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name are dropped: for "a=1&=2&b" only a maps to
            // "1". Only the first '=' splits, so values keep any later ones.
            if (eq > 0) {
                params.put(pair.substring(0, eq).toLowerCase(), pair.substring(eq + 1));
            }
        }
        return params;
    }

    public boolean execute(String url) {
        return execute(null, url, null, null, null);
    }

    /**
     * Runs the url's action; false when the url is no ndaction, no action has that name or the
     * action refuses it. The callback hears which.
     */
    public boolean execute(WebView webView, String url, String trackPath, ActionCallback callback, NdActionHandler handler) {
        String name = getName(url);
        // getName gives null for a non-ndaction URL and an empty name for "ndaction:(". Both count
        // as unknown.
        Supplier<? extends NdAction> kind = TextUtils.isEmpty(name) ? null : ACTIONS.get(name);
        if (kind == null) {
            if (callback != null) {
                callback.onError("no action: " + url);
            }
            return false;
        }
        NdAction action = kind.get();
        action.activity = activity;
        boolean done = action.shouldUrlLoading(webView, new NdAction.Entity(url, getParams(url), trackPath), handler) == 0;
        if (callback != null) {
            if (done) {
                callback.onSuccess();
            } else {
                callback.onError("refused: " + url);
            }
        }
        return done;
    }
}

package com.tormelin.commonlib.ndaction;

import android.app.Activity;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs "ndaction:name(k=v&...)" URLs through the action registered under that name.
 */
public class NdActionExecutor {

    /** One kind of ndaction. */
    public interface Action {
        void run(Activity activity, String url, Map<String, String> params, ActionCallback callback);
    }

    private static final Map<String, Action> ACTIONS = new ConcurrentHashMap<>();
    private final Activity activity;

    private NdActionExecutor(Activity activity) {
        this.activity = activity;
    }

    public static NdActionExecutor create(Activity activity) {
        return new NdActionExecutor(activity);
    }

    public static void register(String name, Action action) {
        ACTIONS.put(name.toLowerCase(), action);
    }

    /** The name of an ndaction URL, e.g. "tobookstore" for "ndaction:tobookstore(storeindex=1)". */
    public static String getName(String url) {
        if (url == null || !url.startsWith("ndaction:")) {
            return null;
        }
        int open = url.indexOf('(');
        return url.substring("ndaction:".length(), open < 0 ? url.length() : open).trim().toLowerCase();
    }

    /** The parameters of an ndaction URL, in order. */
    public static Map<String, String> getParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        int open = url.indexOf('('), close = url.lastIndexOf(')');
        if (open < 0 || close < open) {
            return params;
        }
        for (String pair : url.substring(open + 1, close).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    public boolean execute(String url) {
        return execute(null, url, null, null, null);
    }

    /** Runs the url's action; false when the url is no ndaction or no action has that name. */
    public boolean execute(Object webView, String url, Object entity, ActionCallback callback, Object handler) {
        String name = getName(url);
        Action action = TextUtils.isEmpty(name) ? null : ACTIONS.get(name);
        if (action == null) {
            if (callback != null) {
                callback.onError("no action: " + url);
            }
            return false;
        }
        action.run(activity, url, getParams(url), callback);
        return true;
    }
}

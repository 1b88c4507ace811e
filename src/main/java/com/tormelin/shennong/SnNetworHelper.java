/*
 * Tracks the app through its activity lifecycle once attach registers a callback. Created
 * activities' class names go onto a page list. A count of started activities turns the first start
 * and the last stop into foreground and background events, and every event is passed to the
 * registered listeners. The same static application also serves the network-status query and the
 * config request, so both need attach to have run.
 */
package com.tormelin.shennong;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.tormelin.shennong.app.IOnAppStatusChangedListener;
import com.tormelin.shennong.config.SnServerConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shennong's view of the app: the activity pages, the network, the app-status listeners and the
 * monitor config, loaded from the config address in the resources (string shennong_config_url).
 */
public class SnNetworHelper {

    /**
     * Copy-on-write, so a listener can be added while lifecycle events are being delivered.
     */
    private static final List<IOnAppStatusChangedListener> LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * Every read and write locks the list itself.
     */
    private static final LinkedList<String> PAGES = new LinkedList<>();
    private static Application application;
    /**
     * Started-but-not-stopped activities; only the lifecycle callbacks change it.
     */
    private static int started;

    static synchronized void attach(Application app) {
        // A second attach with the same application returns early, so its callbacks are registered
        // once; a different application registers another set.
        if (application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                synchronized (PAGES) {
                    PAGES.add(activity.getClass().getSimpleName());
                }
                for (IOnAppStatusChangedListener l : LISTENERS) l.onActivityCreated(activity, state);
            }
            @Override public void onActivityStarted(Activity activity) {
                // Moving between activities keeps the count above zero: B starts (1 to 2) before A
                // stops (2 to 1), so no background event fires. Only the last stop, which brings
                // the count to 0, fires one.
                if (started++ == 0) for (IOnAppStatusChangedListener l : LISTENERS) l.onForeground(activity.getIntent());
            }
            @Override public void onActivityStopped(Activity activity) {
                if (--started == 0) for (IOnAppStatusChangedListener l : LISTENERS) l.onBackground(activity.getIntent());
            }
            @Override public void onActivityDestroyed(Activity activity) {
                synchronized (PAGES) {
                    // Names can repeat, e.g. two pages of one activity class; dropping only the
                    // last match keeps an entry for the page still open.
                    PAGES.removeLastOccurrence(activity.getClass().getSimpleName());
                }
                for (IOnAppStatusChangedListener l : LISTENERS) l.onActivityDestroyed(activity);
            }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        });
    }

    /** The open pages, oldest first, e.g. "MainActivity,TextViewerActivity". */
    public static String getAdPage() {
        synchronized (PAGES) {
            return String.join(",", PAGES);
        }
    }

    public static String getNetworkStatus() {
        try {
            ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Gives a type name such as "WIFI" or "MOBILE" only when a network is connected.
            // Before attach the null application throws, and the catch answers "unknown".
            return info == null || !info.isConnected() ? "none" : info.getTypeName();
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static void addAppStatusListener(IOnAppStatusChangedListener listener) {
        LISTENERS.add(listener);
    }

    /**
     * Loads the monitor config on the calling thread; a failure leaves it unloaded. The config is
     * per app, so nothing is asked before the app id is saved (saveAppId asks then).
     */
    public static void requestConfig() {
        // Without attach there is no context to read the address from.
        if (application == null || SnServerConfig.INSTANCE.getAppId() == null) {
            return;
        }
        try {
            // getIdentifier gives 0 when the string is missing; getString then throws, which ends
            // in the log below.
            int id = application.getResources().getIdentifier("shennong_config_url", "string", application.getPackageName());
            // "?appId=" is appended, so the configured string must carry no query of its own; an
            // id "a b" is sent as "a+b".
            String url = application.getString(id) + "?appId=" + URLEncoder.encode(SnServerConfig.INSTANCE.getAppId(), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // A non-success reply throws from getInputStream and a bad body throws from the JSON
            // parse, so load only ever sees a complete object.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                SnServerConfig.INSTANCE.load(new JSONObject(out.toString("UTF-8")));
            } finally {
                // Runs whether reading succeeded or not.
                connection.disconnect();
            }
        } catch (Exception e) {
            android.util.Log.w("Shennong", "config not loaded: " + e);
        }
    }
}

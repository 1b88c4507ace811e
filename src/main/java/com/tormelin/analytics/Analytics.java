/*
 * Every event goes through trackEvent. It is stored in a bounded in-memory list, logged to logcat
 * and, once init has installed the service, forwarded with its values turned into strings. Events
 * tracked before init are kept and logged but never sent later. The other entry points only
 * reshape their input into a map for trackEvent.
 */
package com.tormelin.analytics;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's analytics: events are logged, kept in order of tracking (the last 200) and sent to the
 * analytics service (AnalyticsImpl, Firebase) once init has started it. saReady is set by init.
 */
public class Analytics {

    public static volatile boolean saReady;
    private static final List<Map<String, Object>> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static volatile AnalyticsApi api;

    public static void init(Application app) {
        AnalyticsApi service = new AnalyticsImpl();
        service.init(app);
        // Assigned only after the service's init returns, so trackEvent never forwards to a
        // service that is still starting.
        api = service;
        saReady = true;
    }

    /** The analytics service; null before init. */
    public static AnalyticsApi getApi() {
        return api;
    }

    public static void trackEvent(String event, Map<String, ?> data) {
        Map<String, Object> record = new LinkedHashMap<>();
        // Put first, so a data key named event replaces this name in the stored record, while the
        // service still receives the real name.
        record.put("event", event);
        if (data != null) {
            record.putAll(data);
        }
        synchronized (EVENTS) {
            EVENTS.add(record);
            // Keeps the newest 200 events: adding the 201st drops index 0, the oldest.
            if (EVENTS.size() > 200) {
                EVENTS.remove(0);
            }
        }
        Log.i("Analytics", record.toString());
        // Read once, so a concurrent init cannot change the target partway through the call.
        AnalyticsApi service = api;
        if (service != null) {
            Map<String, String> params = new LinkedHashMap<>();
            if (data != null) {
                for (Map.Entry<String, ?> entry : data.entrySet()) {
                    // String.valueOf turns null into the text "null" and a list into its bracketed
                    // form.
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            service.logEvent(event, params);
        }
    }

    public static void onLaunch() {
        trackEvent("launch", null);
    }

    public static void logEvent(String event, Map<String, Object> data) {
        trackEvent(event, data);
    }

    public static void trackJson(String event, JSONObject json) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, json.opt(key));
        }
        trackEvent(event, data);
    }

    public static void reportError(String error) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("error", error);
        trackEvent("error", data);
    }

    public static void reportException(Exception e) {
        reportError(Log.getStackTraceString(e));
    }

    public static List<Map<String, Object>> getEvents() {
        synchronized (EVENTS) {
            // Returns a copy taken under the lock, so callers can iterate it freely.
            return new ArrayList<>(EVENTS);
        }
    }
}

/*
 * Holds one process-wide reporter. Its builder-style setters fill in the application, platform and
 * package, and report decorates each event before handing it to the app's callback. with also
 * attaches SnNetworHelper to the application's activity lifecycle. Events reported before a
 * callback is set are dropped.
 */
package com.tormelin.shennong;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tormelin.shennong.trace.IReportCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Shennong, the app's monitoring reporter: events go to the report callback that the app sets.
 */
public class SnManager {

    private static final SnManager INSTANCE = new SnManager();
    /**
     * Generated once per process, so every event of one run shares the same id.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private Application application;
    private String platform;
    private String packageName;
    private String appInfo;
    private IReportCallback reportCallback;

    public static SnManager getInstance() {
        return INSTANCE;
    }

    public SnManager with(Application app) {
        application = app;
        SnNetworHelper.attach(app);
        return this;
    }

    public SnManager setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public SnManager setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public SnManager setReportCallback(IReportCallback callback) {
        reportCallback = callback;
        return this;
    }

    public void report(String event, Map<String, ?> data) {
        // The field is read once, so a callback cleared by another thread between the null check
        // and the call cannot be used.
        IReportCallback callback = reportCallback;
        if (callback == null) {
            return;
        }
        // Copies the caller's map so the added keys never change it; a null map becomes an empty
        // one.
        Map<String, Object> map = data == null ? new HashMap<>() : new HashMap<>(data);
        // A caller's own ad_type wins, e.g. {"ad_type": 3} stays 3, while platform and package
        // below always overwrite.
        if (!map.containsKey("ad_type")) {
            map.put("ad_type", callback.getAdType());
        }
        map.put("platform", platform);
        map.put("package", packageName);
        callback.onReport(event, map);
    }

    /**
     * False until with has run.
     */
    public boolean isDebug() {
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public Context getContext() {
        return application;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getAppInfo() {
        return appInfo;
    }
}

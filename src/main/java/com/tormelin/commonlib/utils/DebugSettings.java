/*
 * Reads the developer switches from private preferences on every call, so a change applies at
 * once. Every switch reads false while no context is available.
 */
package com.tormelin.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.tormelin.commonlib.CommonLib;

/**
 * Developer switches, kept in the "debug_settings" preferences; all off unless set there.
 * Logging is also on for a debuggable build.
 */
public class DebugSettings {

    private static final DebugSettings INSTANCE = new DebugSettings();

    public static DebugSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = CommonLib.getContext();
        return context == null ? null : context.getSharedPreferences("debug_settings", Context.MODE_PRIVATE);
    }

    public boolean isDebugHost() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean("debug_host", false);
    }

    public boolean isLogEnabled() {
        Context context = CommonLib.getContext();
        SharedPreferences prefs = prefs();
        // The debuggable-build check counts only when the preferences could be read, so with no
        // context the result is false and context is never used while null.
        return prefs != null && (prefs.getBoolean("log", false)
                || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public boolean isDebugEnabled() {
        SharedPreferences prefs = prefs();
        // Separate from isLogEnabled: a debuggable build alone does not turn this on.
        return prefs != null && prefs.getBoolean("debug", false);
    }
}

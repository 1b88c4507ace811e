/*
 * Keeps the properties in one static map that every access locks.
 */
package com.tormelin.syncdata;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra HTTP request properties (headers) that every pull sends.
 */
public class SyncDataConfig {

    private static final Map<String, String> HTTP_PROPERTIES = new HashMap<>();

    public static Map<String, String> getHttpProperties() {
        synchronized (HTTP_PROPERTIES) {
            // Returns a copy, so callers can iterate it while other threads add properties.
            return new HashMap<>(HTTP_PROPERTIES);
        }
    }

    public static void setHttpProperty(String key, String value) {
        synchronized (HTTP_PROPERTIES) {
            // A repeated key replaces the earlier value.
            HTTP_PROPERTIES.put(key, value);
        }
    }
}

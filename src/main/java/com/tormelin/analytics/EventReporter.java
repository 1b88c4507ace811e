/*
 * Copies data, then adds message, detail, records and extra, replacing any keys with the same
 * names, and tracks the result.
 */
package com.tormelin.analytics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports an event with what was running (RecordManager's records) through Analytics.
 */
public class EventReporter {

    public static void reportEvent(String event, String message, String detail, List<String> records, String extra,
                                   Map<String, Object> data) {
        // data must not be null, since the LinkedHashMap copy constructor throws on null.
        Map<String, Object> report = new LinkedHashMap<>(data);
        report.put("message", message);
        report.put("detail", detail);
        report.put("records", records);
        report.put("extra", extra);
        Analytics.trackEvent(event, report);
    }
}

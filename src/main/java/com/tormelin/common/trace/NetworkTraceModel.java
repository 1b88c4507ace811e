/*
 * Collects one network call's event times in a map keyed by the event-name constants, then turns
 * them into a report of phase durations. Callers put events straight into the map returned by
 * getNetworkEventsMap and set id, url and timestamp. generateTraceItemMap reads whatever has been
 * recorded by the time it is called.
 */
package com.tormelin.common.trace;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The timings (elapsed-realtime ms) of one traced call's events, and its report map.
 */
public class NetworkTraceModel {

    public static final String CALL_START = "callStart";
    public static final String CALL_END = "callEnd";
    public static final String DNS_START = "dnsStart";
    public static final String DNS_END = "dnsEnd";
    public static final String CONNECT_START = "connectStart";
    public static final String CONNECT_END = "connectEnd";
    public static final String CONNECT_FAILED = "connectFailed";
    public static final String SECURE_CONNECT_START = "secureConnectStart";
    public static final String SECURE_CONNECT_END = "secureConnectEnd";
    public static final String CONNECTION_ACQUIRED = "connectionAcquired";
    public static final String CONNECTION_RELEASED = "connectionReleased";
    public static final String REQUEST_HEADERS_START = "requestHeadersStart";
    public static final String REQUEST_HEADERS_END = "requestHeadersEnd";
    public static final String REQUEST_BODY_START = "requestBodyStart";
    public static final String REQUEST_BODY_END = "requestBodyEnd";
    public static final String RESPONSE_HEADERS_START = "responseHeadersStart";
    public static final String RESPONSE_HEADERS_END = "responseHeadersEnd";
    public static final String RESPONSE_BODY_START = "responseBodyStart";
    public static final String RESPONSE_BODY_END = "responseBodyEnd";

    /**
     * The map is insertion-ordered, so a repeated event overwrites its time but keeps its first
     * position.
     */
    private final Map<String, Long> events = new LinkedHashMap<>();
    private String id;
    private long timestamp;
    private String url;

    public Map<String, Long> getNetworkEventsMap() {
        // Returns the live map, not a copy, so the caller's puts are exactly what span later
        // reads.
        return events;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The report: id, url, timestamp, method and each phase's duration (ms). */
    public Map<String, Object> generateTraceItemMap(boolean isGet) {
        // This is a HashMap, so the report keeps no key order.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("url", url);
        map.put("timestamp", timestamp);
        // Any false isGet is reported as POST.
        map.put("method", isGet ? "GET" : "POST");
        // Each phase is its end time minus its start time; for example, dnsStart 1000 and dnsEnd
        // 1040 give dns 40.
        map.put("total", span(CALL_START, CALL_END));
        map.put("dns", span(DNS_START, DNS_END));
        map.put("connect", span(CONNECT_START, CONNECT_END));
        map.put("secureConnect", span(SECURE_CONNECT_START, SECURE_CONNECT_END));
        map.put("requestHeaders", span(REQUEST_HEADERS_START, REQUEST_HEADERS_END));
        map.put("requestBody", span(REQUEST_BODY_START, REQUEST_BODY_END));
        map.put("responseHeaders", span(RESPONSE_HEADERS_START, RESPONSE_HEADERS_END));
        map.put("responseBody", span(RESPONSE_BODY_START, RESPONSE_BODY_END));
        return map;
    }

    private long span(String start, String end) {
        Long s = events.get(start), e = events.get(end);
        // A missing start or end gives 0, the same value as a phase that took no time.
        return s == null || e == null ? 0 : e - s;
    }
}

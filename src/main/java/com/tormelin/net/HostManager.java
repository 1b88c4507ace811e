package com.tormelin.net;

import com.tormelin.download.DownloadFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server hosts: the retry config maps each host to the one tried when it fails
 * ("host1>retry1,host2>retry2"), which the download layer's proxy request uses; the debug host
 * replaces the main host for testing.
 */
public class HostManager {

    private static final Map<String, String> RETRY_HOSTS = new LinkedHashMap<>();
    private static boolean debugHost;

    public static synchronized void setRetryHostConfig(String config) {
        RETRY_HOSTS.clear();
        if (config == null) {
            return;
        }
        for (String pair : config.split(",")) {
            int gt = pair.indexOf('>');
            if (gt > 0) {
                RETRY_HOSTS.put(pair.substring(0, gt).trim(), pair.substring(gt + 1).trim());
            }
        }
        DownloadFactory.URL_RETRY_MAP.clear();
        DownloadFactory.URL_RETRY_MAP.putAll(RETRY_HOSTS);
    }

    public static synchronized Map<String, String> getRetryHosts() {
        return new LinkedHashMap<>(RETRY_HOSTS);
    }

    public static void enableDebugHost() {
        debugHost = true;
    }

    public static boolean isDebugHost() {
        return debugHost;
    }
}

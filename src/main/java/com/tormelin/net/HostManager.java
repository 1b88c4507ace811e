/*
 * Parses the retry host config into DownloadFactory.URL_RETRY_MAP and keeps a process-wide debug
 * host flag.
 */
package com.tormelin.net;

import com.tormelin.download.DownloadFactory;

/**
 * The server hosts: the retry config maps each host to the one tried when it fails
 * ("host1>retry1,host2>retry2"), which the download layer's proxy request uses; the debug host
 * replaces the main host for testing.
 */
public class HostManager {

    private static boolean debugHost;

    public static synchronized void setRetryHostConfig(String config) {
        // The map is cleared first, so a null config leaves no retry hosts, and each call replaces
        // the previous config.
        DownloadFactory.URL_RETRY_MAP.clear();
        if (config == null) {
            return;
        }
        for (String pair : config.split(",")) {
            int gt = pair.indexOf('>');
            // gt > 0 skips any pair without '>' or with nothing before it. 'a.com > b.com' stores
            // a.com → b.com after trimming, and a host listed twice keeps its last target.
            if (gt > 0) {
                DownloadFactory.URL_RETRY_MAP.put(pair.substring(0, gt).trim(), pair.substring(gt + 1).trim());
            }
        }
    }

    public static void enableDebugHost() {
        debugHost = true;
    }

    public static boolean isDebugHost() {
        return debugHost;
    }
}

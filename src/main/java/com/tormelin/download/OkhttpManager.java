/*
 * Builds one OkHttpClient when the class loads and hands the same instance to every caller. All
 * requests therefore share its connection pool, its dispatcher, the 15-second connect and
 * 30-second read timeouts, and the per-call listener from NetworkTraceListener.FACTORY.
 */
package com.tormelin.download;

import com.tormelin.common.trace.NetworkTraceListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the app; NetworkTraceListener traces its calls.
 */
public class OkhttpManager {

    private static final OkhttpManager INSTANCE = new OkhttpManager();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .eventListenerFactory(NetworkTraceListener.FACTORY)
            .build();

    public static OkhttpManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}

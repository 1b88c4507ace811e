/*
 * Keeps the last remote config response in a volatile field, so readers on any thread see it.
 */
package com.tormelin.common;

import com.tormelin.beandata.response.Response_12041;

/**
 * The remote config (action 12041) as last received; null parts mean "not configured".
 */
public class RemoteConfigManager {

    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    private volatile Response_12041 config;

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(Response_12041 response) {
        config = response;
    }

    public Response_12041.ApiNetworkTrace getApiNetworkTrace() {
        // The field is copied to a local once, so the null check and the field read use the same
        // response even if setConfig runs meanwhile.
        Response_12041 current = config;
        return current == null ? null : current.apiNetworkTrace;
    }
}

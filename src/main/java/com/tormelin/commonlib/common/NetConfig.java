/*
 * Holds the primary and backup server hosts, read from string resources when the class is first
 * used.
 */
package com.tormelin.commonlib.common;

import android.content.Context;

import com.tormelin.commonlib.AppContext;
import com.jr.cdxs.spain.R;

/**
 * The server hosts, from the resources (api_host, api_host_backup): the stand-in server on this
 * machine unless a build sets others.
 */
public class NetConfig {

    public static String primaryHost = "http://127.0.0.1:18080";
    public static String secondaryHost = primaryHost;

    static {
        // Read once, on first use of the class, like PayConstants.
        Context context = AppContext.context;
        // If the class loads before AppContext.context is set, both hosts keep their initial value
        // for the rest of the process.
        if (context != null) {
            primaryHost = context.getString(R.string.api_host);
            secondaryHost = context.getString(R.string.api_host_backup);
        }
    }
}

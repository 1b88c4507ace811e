/*
 * Reads the default WebView user agent and stores it in StorageManager under KEY, where later
 * readers look it up.
 */
package com.tormelin.reader.common;

import android.webkit.WebSettings;

import com.tormelin.commonlib.CommonLib;
import com.tormelin.commonlib.utils.LogUtil;
import com.tormelin.storage.StorageManager;

/**
 * Works out the WebView user agent once and keeps it for the requests that send it.
 */
public class UserAgentHelper {

    public static final String KEY = "KEY_WEB_USER_AGENT_STRING";

    public static void initUserAgent() {
        try {
            StorageManager.getInstance().putString(KEY, WebSettings.getDefaultUserAgent(CommonLib.getContext()));
        } catch (RuntimeException e) {
            LogUtil.printException(e);
        }
    }
}

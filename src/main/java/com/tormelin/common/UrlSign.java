/*
 * Loads the native library urlsign when the class is first used. signUrl passes the input and
 * context to the native getNativeData under the class lock, and returns null for a null context or
 * any Exception, which it logs.
 */
package com.tormelin.common;

import android.content.Context;

import com.tormelin.commonlib.utils.LogUtils;

public class UrlSign {
    static {
        System.loadLibrary("urlsign");
    }

    public synchronized static String signUrl(String indata, Context mContext) {
        if (mContext == null)
            return null;

        try {
            return getNativeData(indata, mContext);
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    public static synchronized native String getNativeData(String indata, Context mContext);
}

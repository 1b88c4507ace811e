/*
 * Reads the channel from the manifest meta-data on the first call and caches it for the whole
 * process.
 */
package com.tormelin.commonlib.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel: the manifest meta-data "CHANNEL", else "default".
 */
public class ChannelUtil {

    private static String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            String value = null;
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                value = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // A missing key or a non-string value gives "default": meta-data written as "123" is
            // stored as a number, so getString returns null for it.
            channel = value == null ? "default" : value;
        }
        return channel;
    }
}

/*
 * Returns the device's ANDROID_ID from secure settings, using the library's context.
 */
package com.tormelin.commonlib.utils;

import android.provider.Settings;

import com.tormelin.commonlib.CommonLib;

public class DeviceUtils {

    public static String getDeviceId() {
        return Settings.Secure.getString(CommonLib.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

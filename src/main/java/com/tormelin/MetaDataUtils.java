/*
 * Reads the application's meta-data Bundle; any exception, such as the package not being found,
 * also yields "".
 */
package com.tormelin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's manifest meta-data.
 */
public class MetaDataUtils {

    /** The string meta-data under the key, or "" when the app has none. */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.getString returns null for a non-string value, so numeric meta-data also
            // comes back as "".
            String value = data == null ? null : data.getString(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}

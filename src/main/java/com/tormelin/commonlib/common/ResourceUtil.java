/*
 * Reads booleans, strings and integers from resources through CommonLib's context, which must be
 * set first; unknown ids throw Resources.NotFoundException.
 */
package com.tormelin.commonlib.common;

import com.tormelin.commonlib.CommonLib;

public class ResourceUtil {

    public static boolean getBoolean(int id) {
        return CommonLib.getContext().getResources().getBoolean(id);
    }

    public static String getString(int id) {
        return CommonLib.getContext().getString(id);
    }

    public static int getInteger(int id) {
        return CommonLib.getContext().getResources().getInteger(id);
    }
}

/*
 * Checks whether activities are still alive, and decodes URL-encoded text leniently.
 */
package com.tormelin.commonlib.common;

import android.app.Activity;

import com.tormelin.commonlib.utils.LogUtils;

import java.net.URLDecoder;

public class ActivityUtils {

    /** True when there is no activity, or it is finishing or destroyed. */
    public static boolean isDestroyed(Activity activity) {
        // The check short-circuits, so a null activity returns true without being touched.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isInvalid(Activity activity) {
        return isDestroyed(activity);
    }

    /**
     * Decodes a URL-encoded value (as MsgDataHelper stores them); text that is not validly
     * encoded is returned as it is.
     */
    public static String decodeText(String text) {
        try {
            // Decoding also turns "+" into a space: "a%20b+c" gives "a b c", while "100%" throws
            // and comes back unchanged.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            LogUtils.printException(e);
            return text;
        }
    }
}

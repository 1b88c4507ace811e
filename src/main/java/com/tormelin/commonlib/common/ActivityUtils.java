package com.tormelin.commonlib.common;

import com.tormelin.commonlib.utils.LogUtils;

import java.net.URLDecoder;

public class ActivityUtils {

    /**
     * Decodes a URL-encoded value (as MsgDataHelper stores them); text that is not validly
     * encoded is returned as it is.
     */
    public static String decodeText(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            LogUtils.printException(e);
            return text;
        }
    }
}

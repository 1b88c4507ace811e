/*
 * Returns a new random version 4 UUID string on each call.
 */
package com.tormelin.commonlib.utils;

import java.util.UUID;

/**
 * Unique ids for requests.
 */
public class GuidUtils {

    public static String getGuid() {
        return UUID.randomUUID().toString();
    }
}

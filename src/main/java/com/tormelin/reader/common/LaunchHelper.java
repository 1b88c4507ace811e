/*
 * Clears the shared LaunchData singleton so a new launch starts without data from an earlier one.
 */
package com.tormelin.reader.common;

import com.tormelin.commonlib.utils.LaunchData;

/**
 * Gets a launch ready: what an earlier launch left in LaunchData is dropped.
 */
public class LaunchHelper {

    public static void prepare() {
        LaunchData.getInstance().clear();
    }
}

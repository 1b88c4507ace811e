/*
 * Limits clicks per id by elapsed time.
 */
package com.tormelin.commonlib.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Guards against double taps: a click with an id counts once per interval.
 */
public class ClickUtils {

    private static final Map<Integer, Long> LAST_CLICKS = new HashMap<>();

    /** True when no click with this id counted in the last intervalMs; this one then counts. */
    public static synchronized boolean canClick(int id, int intervalMs) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICKS.get(id);
        // elapsedRealtime ignores wall-clock changes. With intervalMs 500, clicks at 1000 and 1300
        // give true then false, and one at 1600 counts again, because only counted clicks update
        // the stored time.
        if (last != null && now - last < intervalMs) {
            return false;
        }
        LAST_CLICKS.put(id, now);
        return true;
    }
}

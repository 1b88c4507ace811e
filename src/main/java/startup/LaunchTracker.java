/*
 * begin stores SystemClock.uptimeMillis in a static field and sends it as a launchBegin event.
 * Uptime doesn't count deep sleep. getBegin returns 0 until begin has run.
 */
package startup;

import android.os.SystemClock;

import com.tormelin.analytics.Analytics;

import java.util.Collections;

/**
 * Marks the start of a launch and reports how long the app took to get there.
 */
public class LaunchTracker {

    private static long begin;

    public static void begin() {
        begin = SystemClock.uptimeMillis();
        Analytics.trackEvent("launchBegin", Collections.singletonMap("uptime", begin));
    }

    public static long getBegin() {
        return begin;
    }
}

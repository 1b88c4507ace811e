/*
 * Holds a process-wide flag that setup sets and isBooted reads; volatile so every thread sees it
 * once it is set.
 */
package boot;

import android.content.Context;

/**
 * The last start-up step: marks the app booted.
 */
public class BootHelper {

    private static volatile boolean booted;

    public static void setup(Context context) {
        booted = true;
    }

    public static boolean isBooted() {
        return booted;
    }
}

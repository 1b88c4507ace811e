/*
 * Holds one flag, which stays false until init sets it; nothing here clears it again.
 */
package com.tormelin.advertise.app;

/**
 * App-level ad state: set up once on the host path.
 */
public class AdAppManager {

    private static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}

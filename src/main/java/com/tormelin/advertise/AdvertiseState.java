/*
 * Holds one flag, which stays false until AdvertiseFactory.init sets it. Only code in this package
 * can change it.
 */
package com.tormelin.advertise;

/**
 * Whether ads can be shown in this process, as AdvertiseFactory.init found.
 */
public class AdvertiseState {

    private static volatile boolean available;

    public static boolean isAvailable() {
        return available;
    }

    static void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }
}

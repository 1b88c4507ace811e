/*
 * Reads the library's restricted flag from a private preferences file, through one shared
 * instance.
 */
package com.tormelin.changdulib;

import android.content.Context;

import com.tormelin.commonlib.CommonLib;

/**
 * Library settings; "restricted" (in the "lib_settings" preferences) turns off the ad limit mode.
 */
public class LibSettings {

    private static final LibSettings INSTANCE = new LibSettings();

    public static LibSettings getInstance() {
        return INSTANCE;
    }

    public boolean isRestricted() {
        // The flag is read fresh on every call and is false while unset; CommonLib's context must
        // be set first.
        return CommonLib.getContext().getSharedPreferences("lib_settings", Context.MODE_PRIVATE).getBoolean("restricted", false);
    }
}

/*
 * Wraps one private preferences file with a string get and put, behind a single shared instance.
 */
package com.tormelin.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormelin.commonlib.CommonLib;

/**
 * Small values the app keeps between runs ("storage" preferences).
 */
public class StorageManager {

    private static final StorageManager INSTANCE = new StorageManager();

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    /**
     * The file is looked up on each call, so CommonLib must already hold a context when any getter
     * or setter runs.
     */
    private SharedPreferences prefs() {
        return CommonLib.getContext().getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes the file in the background; a null value removes
        // the key.
        prefs().edit().putString(key, value).apply();
    }
}

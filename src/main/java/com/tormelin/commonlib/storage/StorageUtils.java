/*
 * Resolves folders under the app's files folder, creating them on demand. getDirectory also fills
 * a newly made folder from the asset folder of the same name, and rejects it when free space is
 * too low. getWritePath only creates the folder and returns its path ending in a slash.
 */
package com.tormelin.commonlib.storage;

import android.content.Context;
import android.content.res.AssetManager;

import com.tormelin.commonlib.CommonLib;
import com.tormelin.commonlib.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The app's storage: its root folder and the folders under it.
 */
public class StorageUtils {

    private static final StorageUtils DEFAULT = new StorageUtils();

    public static StorageUtils getDefault() {
        return DEFAULT;
    }

    public String getRootPath() {
        return CommonLib.getContext().getFilesDir().getPath();
    }

    /**
     * The folder (e.g. "/SettingScheme/") under the root, made when missing; a new folder gets the
     * files the app ships in its assets folder of that name. minFreeBytes is the free space the
     * folder needs; null when there is less.
     */
    public static File getDirectory(String dir, long minFreeBytes) {
        File folder = new File(DEFAULT.getRootPath(), dir);
        // Assets are copied only when this call created the folder, so an existing folder is not
        // refilled.
        if (!folder.isDirectory() && folder.mkdirs()) {
            // Slashes are removed to get the asset folder name: "/SettingScheme/" becomes
            // "SettingScheme".
            copyAssets(CommonLib.getContext(), dir.replace("/", ""), folder);
        }
        // A minFreeBytes of 0 or less always returns the folder.
        return folder.getUsableSpace() >= minFreeBytes ? folder : null;
    }

    /** The path of the folder under the root, made when missing, ending with "/". */
    public static String getWritePath(String dir) {
        File folder = new File(DEFAULT.getRootPath(), dir);
        folder.mkdirs();
        return folder.getPath() + "/";
    }

    private static void copyAssets(Context context, String name, File folder) {
        AssetManager assets = context.getAssets();
        try {
            String[] files = assets.list(name);
            // A null listing counts as empty. The catch sits outside the loop, so one IOException
            // (for example, Files.copy finding an existing target) stops the remaining copies and
            // is only logged.
            for (String file : files == null ? new String[0] : files) {
                try (InputStream in = assets.open(name + "/" + file)) {
                    Files.copy(in, new File(folder, file).toPath());
                }
            }
        } catch (IOException e) {
            LogUtils.logException(e);
        }
    }
}

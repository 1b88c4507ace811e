/*
 * Resolves app folders under the files folder. init sets root and creates the three standard
 * folders, and get only builds a path under root without creating anything, so init must run
 * first.
 */
package com.tormelin.commonlib.storage;

import com.tormelin.commonlib.CommonLib;

import java.io.File;

/**
 * The app's folders under its files folder: downloads, cache and books.
 */
public class StoragePaths {

    public static File root;

    public static void init() {
        root = CommonLib.getContext().getFilesDir();
        for (String dir : new String[]{"download", "cache", "books"}) {
            new File(root, dir).mkdirs();
        }
    }

    public static File get(String dir) {
        return new File(root, dir);
    }
}

/*
 * Holds the books folder under the app's files directory. Until initialize runs, getBooksDir
 * returns null and isInitialized is false.
 */
package com.tormelin.reader.common;

import com.tormelin.commonlib.CommonLib;

import java.io.File;

/**
 * The reader's setup: the folder its downloaded chapters go to.
 */
public class ReaderConfig {

    private static File booksDir;

    public static boolean isInitialized() {
        return booksDir != null;
    }

    public static void initialize() {
        booksDir = new File(CommonLib.getContext().getFilesDir(), "books");
        booksDir.mkdirs();
    }

    public static File getBooksDir() {
        return booksDir;
    }
}

/*
 * Returns null, and paths starting with a slash, unchanged. Any other path is joined onto
 * getFilesDir and made absolute, so "a/b.png" becomes filesDir/a/b.png.
 */
package storage;

import com.tormelin.commonlib.CommonLib;

import java.io.File;

/**
 * Resolves a storage path: absolute paths stay, relative ones are under the app's files folder.
 */
public class StoragePath {

    public static String resolve(String path) {
        if (path == null || path.startsWith("/")) {
            return path;
        }
        return new File(CommonLib.getContext().getFilesDir(), path).getAbsolutePath();
    }
}

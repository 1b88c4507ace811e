/*
 * Hands a path to StoragePath.resolve and returns its result unchanged.
 */
package fileutil;

import storage.StoragePath;

public class FilePathUtils {

    public static String getAbsolutePath(String path) {
        return StoragePath.resolve(path);
    }
}

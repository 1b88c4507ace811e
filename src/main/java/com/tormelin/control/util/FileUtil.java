/*
 * Reads a whole file into memory and decodes it as UTF-8. Invalid byte sequences become
 * replacement characters, and a missing or unreadable file throws IOException.
 */
package com.tormelin.control.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {

    /** The whole file as UTF-8 text. */
    public static String readFileText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}

/*
 * Turns scheme JSON files into ColorSetting objects, either by file or by scheme name. fromName
 * finds the file in the scheme folder and hands it to fromFile, which reads the text as UTF-8 and
 * parses it.
 */
package com.tormelin.bookread.setting;

import com.alibaba.fastjson.JSON;
import com.tormelin.commonlib.storage.StorageUtils;
import com.tormelin.commonlib.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads the colour schemes of the folder "/SettingScheme/": one JSON file each, named after the
 * scheme (e.g. "day.json").
 */
public class SchemeFactory {

    /** The scheme file's scheme; null when it can't be read. Its name defaults to the file's. */
    public static ColorSetting fromFile(File file) {
        try {
            // Read errors, parse errors and any runtime failure in this block are caught and give
            // null.
            ColorSetting setting = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), ColorSetting.class);
            if (setting.name == null) {
                // For example, "night.json" becomes "night".
                setting.name = file.getName().replace(".json", "");
            }
            return setting;
        } catch (IOException | RuntimeException e) {
            LogUtils.logException(e);
            return null;
        }
    }

    /** The scheme of that name; null when there is none. */
    public static ColorSetting fromName(String name) {
        File file = new File(StorageUtils.getDirectory("/SettingScheme/", 0L), name + ".json");
        return file.isFile() ? fromFile(file) : null;
    }
}

/*
 * Resolves the app language and wraps contexts so their resources use it.
 */
package com.tormelin.commonlib.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app language: the one saved in the "app_language" preferences (a language tag), else the
 * system's.
 */
public class LocaleUtil {

    public static Locale getLocale(Context context) {
        String tag = context.getSharedPreferences("app_language", Context.MODE_PRIVATE).getString("language", null);
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    public static String getLanguageCode(Context context) {
        // A tag of "es-ES" gives "es".
        return getLocale(context).getLanguage();
    }

    public static Context wrap(Context base) {
        Locale locale = getLocale(base);
        // The base is returned unchanged when its first configured locale already matches, so no
        // new context is made.
        if (locale.equals(base.getResources().getConfiguration().getLocales().get(0))) {
            return base;
        }
        // The current configuration is copied, so only the locale differs in the wrapped context.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}

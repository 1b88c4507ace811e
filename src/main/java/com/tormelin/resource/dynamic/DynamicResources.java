/*
 * Keeps one static list of resource sources, which init replaces as a whole, and one combined
 * source, ALL, that asks them in list order. Contexts from wrap or getContext are
 * ReDrawableContextWrapper instances backed by ALL, so they see whatever sources init set last.
 */
package com.tormelin.resource.dynamic;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Dynamic resources: replacement drawables from the loaded sources, served through
 * ReDrawableContextWrapper.
 */
public class DynamicResources {

    /** Told when the sources are loaded. */
    public interface LoadCallback {
        void onLoaded(int sourceCount, String language);
    }

    private static final List<ResourceSource> SOURCES = new ArrayList<>();
    /**
     * The first source with a non-null drawable wins: if two sources hold a name, the earlier
     * one's drawable is used, and the result is null when none has it. The lock keeps this walk
     * from overlapping init's replacement of the list.
     */
    private static final ResourceSource ALL = name -> {
        synchronized (SOURCES) {
            for (ResourceSource source : SOURCES) {
                Drawable drawable = source.getDrawable(name);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return null;
    };

    public static void init(Application app, ArrayList<ResourceSource> sources, LoadCallback callback, String language) {
        synchronized (SOURCES) {
            SOURCES.clear();
            SOURCES.addAll(sources);
        }
        if (callback != null) {
            callback.onLoaded(sources.size(), language);
        }
    }

    public static Context getContext(Application app) {
        return wrap(app);
    }

    public static Context wrap(Context context) {
        return new ReDrawableContextWrapper(context, ALL);
    }
}

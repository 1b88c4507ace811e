/*
 * Substitutes drawables at lookup time: each getDrawable call turns the id into its entry name,
 * asks the ResourceSource for a replacement, and falls back to the wrapped Resources when none
 * comes back.
 */
package com.tormelin.resource.dynamic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Resources that take a drawable from the ResourceSource first, by its entry name.
 */
public class ReResources extends Resources {

    private final Resources base;
    private final ResourceSource source;

    @SuppressWarnings("deprecation")
    public ReResources(Resources base, ResourceSource source) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        this.base = base;
        this.source = source;
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        // A null source skips the lookup; the entry name is the bare resource name, e.g. "ic_back"
        // for R.drawable.ic_back.
        Drawable replaced = source == null ? null : source.getDrawable(base.getResourceEntryName(id));
        return replaced != null ? replaced : base.getDrawable(id, theme);
    }
}

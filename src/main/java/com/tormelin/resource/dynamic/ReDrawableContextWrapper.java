/*
 * Provides a context that keeps the base context's application theme but answers getResources with
 * a ReResources built over the base resources and a ResourceSource. Resource lookups made through
 * this context therefore go through that wrapper.
 */
package com.tormelin.resource.dynamic;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.view.ContextThemeWrapper;

public class ReDrawableContextWrapper extends ContextThemeWrapper {

    private Resources resources;
    private ResourceSource resourceSource;

    public ReDrawableContextWrapper(Context base, ResourceSource resourceSource) {
        super(base, base.getApplicationInfo().theme);
        this.resourceSource = resourceSource;
        // Built once here; getResources returns this same instance every time.
        resources = new ReResources(base.getResources(), resourceSource);
    }

    @Override
    public Resources getResources() {
        return resources;
    }
}

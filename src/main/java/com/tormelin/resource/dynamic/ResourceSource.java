/*
 * Consulted by ReResources on every getDrawable call before the base resources are used.
 */
package com.tormelin.resource.dynamic;

import android.graphics.drawable.Drawable;

/**
 * A source of replacement resources, looked up by entry name; null means "not replaced".
 */
public interface ResourceSource {

    Drawable getDrawable(String name);
}

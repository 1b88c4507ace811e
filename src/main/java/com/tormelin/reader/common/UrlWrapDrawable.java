/*
 * A drawable that starts as a transparent colour placeholder and keeps a url string. Another
 * drawable can be swapped in through setWrappedDrawable while this object stays in place.
 */
package com.tormelin.reader.common;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

@SuppressLint("RestrictedApi")
public class UrlWrapDrawable extends DrawableWrapper {
    private String url;

    public UrlWrapDrawable(String url) {
        super(new ColorDrawable(Color.TRANSPARENT));
        this.url = url;
    }

    @Override
    public void setWrappedDrawable(Drawable drawable) {
        if (drawable != null && getBounds() != null) {
            getBounds().isEmpty();
        }
        super.setWrappedDrawable(drawable);
    }
}

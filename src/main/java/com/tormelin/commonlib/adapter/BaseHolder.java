/*
 * A RecyclerView holder whose hasDivider returns true unless a subclass overrides it to drop its
 * item's divider.
 */
package com.tormelin.commonlib.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list item's holder that can say it wants no divider (RecycleViewDivider).
 */
public abstract class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public boolean hasDivider() {
        return true;
    }
}

/*
 * Reuses all of StoreA6ViewHolder's behaviour but changes the grid: three columns with an 11 dp
 * gap, and the "more" control hidden.
 */
package com.tormelin.reader.bookstore.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.commonlib.utils.ScreenUtils;

public class StoreA8ViewHolder extends StoreA6ViewHolder {

    public StoreA8ViewHolder(Context context, ViewGroup root, View.OnClickListener itemClick, View.OnClickListener moreClick, View.OnClickListener leftTopClickListener) {
        super(context, root, itemClick, moreClick, leftTopClickListener);

    }

    @Override
    public int getSpacing() {
        // The gap is converted from dp to pixels for the screen density, so it keeps the same
        // physical size on every screen.
        return ScreenUtils.dpToPx(11.0F);
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public boolean isMoreVisible() {
        return false;
    }
}

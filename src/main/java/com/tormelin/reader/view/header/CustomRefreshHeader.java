/*
 * A ClassicsHeader with only the Context constructor, so it is created in code; inflating it from
 * layout XML would need a constructor that takes an AttributeSet.
 */
package com.tormelin.reader.view.header;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The app's pull-to-refresh header.
 */
public class CustomRefreshHeader extends ClassicsHeader {

    public CustomRefreshHeader(Context context) {
        super(context);
    }
}

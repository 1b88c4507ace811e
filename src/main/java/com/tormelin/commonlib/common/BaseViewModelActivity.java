/*
 * A base screen whose onCreate applies the subclass's layout and then its view setup.
 */
package com.tormelin.commonlib.common;

import android.os.Bundle;

import com.tormelin.extend.HttpHelper;

/**
 * A screen with its layout (getLayoutId), its views set up in initView, and the requester its
 * loads go through (getCall).
 */
public abstract class BaseViewModelActivity extends BaseActivity {

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract HttpHelper getCall();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // initView runs after setContentView, so it can look up the layout's views.
        initView();
    }
}

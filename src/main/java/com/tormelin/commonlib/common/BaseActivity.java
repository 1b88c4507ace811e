/*
 * A base screen that shows and hides its waiting dialog through WaitDialogUtils, keyed by this
 * activity, and runs ndaction URLs through a new NdActionExecutor.
 */
package com.tormelin.commonlib.common;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.tormelin.commonlib.ndaction.NdActionExecutor;
import com.tormelin.commonlib.ndaction.NdActionHandler;

/**
 * The app's screens: a waiting indicator, and ndaction URLs run from here.
 */
public class BaseActivity extends AppCompatActivity implements WaitingHost {

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showWait() {
        WaitDialogUtils.show(this);
    }

    @Override
    public void hideWait() {
        WaitDialogUtils.hide(this);
    }

    /** Runs an ndaction URL; its results come back through the handler. */
    public boolean executeNdAction(String url, NdActionHandler handler) {
        // Creates a fresh executor on each call; the boolean is execute's own result.
        return NdActionExecutor.create(this).execute(null, url, null, null, handler);
    }
}

/*
 * A screen that exposes its activity and can show and hide a waiting indicator.
 */
package com.tormelin.commonlib.common;

import android.app.Activity;

/**
 * A screen that can show the waiting indicator.
 */
public interface WaitingHost {

    Activity getActivity();

    void hideWait();

    void showWait();
}

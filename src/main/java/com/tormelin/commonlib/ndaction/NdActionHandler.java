/*
 * A Handler bound to the main looper, so messages sent to it are handled on the main thread.
 */
package com.tormelin.commonlib.ndaction;

import android.os.Handler;
import android.os.Looper;

/**
 * Takes an ndaction's results (messages) back to its caller, on the main thread.
 */
public class NdActionHandler extends Handler {

    public NdActionHandler() {
        super(Looper.getMainLooper());
    }
}

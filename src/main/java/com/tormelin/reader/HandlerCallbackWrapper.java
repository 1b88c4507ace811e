/*
 * Guards a Handler.Callback: the wrapped callback handles each message, and a RuntimeException it
 * throws is passed to ErrorTracker instead of propagating.
 */
package com.tormelin.reader;

import android.os.Handler;
import android.os.Message;

import com.tormelin.commonlib.utils.ErrorTracker;

/**
 * Wraps ActivityThread's handler callback: a message that throws in the wrapped callback is
 * tracked and then left to the handler itself.
 */
public class HandlerCallbackWrapper implements Handler.Callback {

    private final Handler.Callback wrapped;

    public HandlerCallbackWrapper(Handler.Callback wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            // Returning false lets Handler.dispatchMessage run the handler's own handleMessage.
            // With a null wrapped callback that happens for every message, and Errors that are not
            // RuntimeExceptions still propagate.
            return wrapped != null && wrapped.handleMessage(msg);
        } catch (RuntimeException e) {
            ErrorTracker.track(e);
            return false;
        }
    }
}

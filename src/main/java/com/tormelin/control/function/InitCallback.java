/*
 * Adapts onResult to ControlTask: the default run reports true, so only a direct onResult(false)
 * call reports failure.
 */
package com.tormelin.control.function;

/**
 * A control task that is told whether the control module came up; run from runWhenReady, it
 * runs once the module is set up, so with success.
 */
public interface InitCallback extends ControlTask {

    void onResult(boolean success);

    @Override
    default void run() {
        onResult(true);
    }
}

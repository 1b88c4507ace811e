/*
 * For each executed URL, exactly one of onSuccess or onError is called.
 */
package com.tormelin.commonlib.ndaction;

/**
 * Told how an ndaction ended.
 */
public interface ActionCallback {

    void onSuccess();

    void onError(String message);
}

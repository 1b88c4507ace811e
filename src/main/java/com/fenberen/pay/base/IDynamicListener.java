/*
 * PayManager.requestGetDynamicKey calls one of these when its answer arrives.
 */
package com.fenberen.pay.base;

/**
 * Told whether the pay server handed out its dynamic key.
 */
public interface IDynamicListener {

    void onSuccess();

    void onFail();
}

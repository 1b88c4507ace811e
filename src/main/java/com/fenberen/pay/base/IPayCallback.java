/*
 * PayManager and PlayBillingManager report failures through failed, with a code and a message or
 * null.
 */
package com.fenberen.pay.base;

/**
 * Told how a payment or an order commit ended.
 */
public interface IPayCallback {

    void success();

    void failed(int code, String tip);

    void cancel();
}

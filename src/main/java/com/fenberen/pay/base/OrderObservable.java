/*
 * A single java.util.Observable that keeps the last order result. setOrderData is package-private,
 * so only this package, such as PayManager, publishes.
 */
package com.fenberen.pay.base;

import com.fenberen.pay.base.data.PayCreateOrderResult;

import java.util.Observable;

/**
 * Tells the pay pages of each order the server created (or failed to create).
 */
public class OrderObservable extends Observable {

    private static final OrderObservable INSTANCE = new OrderObservable();
    private PayCreateOrderResult orderData;

    public static OrderObservable getInstance() {
        return INSTANCE;
    }

    public PayCreateOrderResult getOrderData() {
        return orderData;
    }

    void setOrderData(PayCreateOrderResult data) {
        orderData = data;
        // Observable ignores notifyObservers unless setChanged came first; observers get a null
        // argument and read getOrderData.
        setChanged();
        notifyObservers();
    }
}

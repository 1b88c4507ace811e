/*
 * Static pass-throughs to OrderDBExecutor: finds stored rows by state, such as
 * PlayBillingManager.STATE_PAID, and deletes a row by its item.
 */
package com.fenberen.pay.google.billing.local;

import com.tormelin.commonlib.db.execute.DbCallback;

import java.util.List;

/**
 * The orders that the order fix commits, from the order store.
 */
public class OrderFixer {

    /** The stored orders in that state; the callback runs on the main thread. */
    public static void findUnConsumeOrders(int status, DbCallback<List> callback) {
        OrderDBExecutor.getInstance().getOrdersByStatus(status, callback);
    }

    public static void deleteOrderInfo(OrderItem item) {
        OrderDBExecutor.getInstance().deleteOrder(item);
    }
}

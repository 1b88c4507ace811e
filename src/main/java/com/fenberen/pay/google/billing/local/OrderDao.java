/*
 * Room DAO for the t_google_order_v3 table used by OrderDBExecutor. Insert returns the new row id.
 * Single-row lookups by cdOrderId or orderId give null when nothing matches, and the status query
 * returns every row with that state.
 */
package com.fenberen.pay.google.billing.local;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface OrderDao {
    @Insert
    long insert(OrderItem orderItem);

    @Delete
    void delete(OrderItem orderItem);

    @Update
    void update(OrderItem orderItem);

    @Query("SELECT * FROM t_google_order_v3 where cdOrderId = :orderId")
    OrderItem getOrderItemByCDOrderId(String orderId);

    @Query("SELECT * FROM t_google_order_v3 where orderId = :orderId")
    OrderItem getOrderItemByGPOrderId(String orderId);

    @Query("SELECT * FROM t_google_order_v3 where state = :status")
    List<OrderItem> getOrderListByStatus(int status);
}

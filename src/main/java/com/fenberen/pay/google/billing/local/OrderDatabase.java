/*
 * Room generates the implementation; changing OrderItem's columns needs a higher version and a
 * migration.
 */
package com.fenberen.pay.google.billing.local;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The Play orders (order_google_v3.db).
 */
@Database(entities = OrderItem.class, version = 1, exportSchema = false)
public abstract class OrderDatabase extends RoomDatabase {

    public abstract OrderDao getOrderDao();
}

/*
 * Stores purchase orders in a local SQLite table through one lazily created helper. Every query
 * passes COLUMNS as its projection, so getItemFromCursor can read each field by the fixed index
 * constants, and getItemsFromCursor walks a cursor into a list of OrderItem. Inserts always start
 * a row at state 1. updateOrderState rewrites state by order id, and findUnCompleteOrders returns
 * rows whose state is not 2. List lookups yield null rather than an empty list when nothing
 * matches.
 */
package com.fenberen.pay.google.billing.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tormelin.commonlib.AppContext;

import java.util.ArrayList;
import java.util.List;

public class OrderDB extends SQLiteOpenHelper {

    public static final String DB_NAME = "order_google.db";
    public static final String TABLE_NAME = "t_google_order";

    private static final int VERSION = 1;

    /**
     * Positions of each column in COLUMNS and in every cursor built from it; they must stay in
     * step with the array order and with the create statement.
     */
    private static final int COLUMN_ID = 0;
    private static final int COLUMN_ORDERID = 1;
    private static final int COLUMN_SKU = 2;
    private static final int COLUMN_ITEMTYPE = 3;
    private static final int COLUMN_PURCHASEINFO = 4;
    private static final int COLUMN_SIGNATURE = 5;
    private static final int COLUMN_COUPONID = 6;
    private static final int COLUMN_STATE = 7;
    private static final int COLUMN_CONFIG_ID = 8;

    private static final String[] COLUMNS = {
            "_id",
            "orderid",
            "sku",
            "itemtype",
            "purchaseinfo",
            "signature",
            "couponId",
            "state",
            "configId"
    };

    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static OrderDB orderDB = null;

    /**
     * The _id column autoincrements, so SQLite assigns a fresh row id to each inserted order;
     * state is the only integer column besides _id.
     */
    private static final String SQL_CREATE_TABLE =
            "create table if not exists t_google_order (_id integer primary key autoincrement, orderid text, sku text, "
                    + "itemtype text, purchaseinfo text,  signature text,  couponId text,state integer, configId text"
                    + ")";

    /**
     * Synchronized so that concurrent first calls build only one helper; its context comes from
     * AppContext.context.
     */
    public static synchronized OrderDB getInstance() {
        if (orderDB == null) {
            orderDB = new OrderDB(AppContext.context);
        }
        return orderDB;
    }

    private OrderDB(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The create statement uses if not exists, and any exception from it is swallowed, so
        // onCreate itself never throws.
        try {
            db.execSQL(SQL_CREATE_TABLE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Reads the row at the cursor's current position, so the caller must have moved the cursor
     * onto a row first; a null or closed cursor gives null.
     */
    private OrderItem getItemFromCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            OrderItem orderItem = new OrderItem();
            orderItem.id = cursor.getInt(COLUMN_ID);
            orderItem.orderId = cursor.getString(COLUMN_ORDERID);
            orderItem.sku = cursor.getString(COLUMN_SKU);
            orderItem.itemType = cursor.getString(COLUMN_ITEMTYPE);
            orderItem.purchaseInfo = cursor.getString(COLUMN_PURCHASEINFO);
            orderItem.signature = cursor.getString(COLUMN_SIGNATURE);
            orderItem.couponId = cursor.getString(COLUMN_COUPONID);
            orderItem.state = cursor.getInt(COLUMN_STATE);
            orderItem.configId = cursor.getString(COLUMN_CONFIG_ID);

            return orderItem;
        }
        return null;
    }

    /**
     * Moves to the first row and collects one OrderItem per row until the cursor is past the last.
     * A null cursor or zero rows gives null, so a query matching nothing returns null, not an
     * empty list. The cursor is left open for the caller to close.
     */
    private List<OrderItem> getItemsFromCursor(Cursor cursor) {
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                List<OrderItem> items = new ArrayList<OrderItem>(count);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    items.add(getItemFromCursor(cursor));
                    cursor.moveToNext();
                }
                return items;
            }
        }
        return null;
    }

    /**
     * Maps each field to its column name through the index constants; _id is left for SQLite to
     * assign.
     */
    public long addOrderItem(OrderItem orderItem) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMNS[COLUMN_ORDERID], orderItem.orderId);
        contentValues.put(COLUMNS[COLUMN_SKU], orderItem.sku);
        contentValues.put(COLUMNS[COLUMN_ITEMTYPE], orderItem.itemType);
        contentValues.put(COLUMNS[COLUMN_PURCHASEINFO], orderItem.purchaseInfo);
        contentValues.put(COLUMNS[COLUMN_SIGNATURE], orderItem.signature);
        contentValues.put(COLUMNS[COLUMN_COUPONID], orderItem.couponId);
        // State is written as 1 whatever orderItem.state holds, so every new row starts at a value
        // other than 2 and shows up in findUnCompleteOrders.
        contentValues.put(COLUMNS[COLUMN_STATE], 1);
        contentValues.put(COLUMNS[COLUMN_CONFIG_ID], orderItem.configId);

        // insert reports its own failure as -1, and any thrown error becomes the same -1, so
        // callers only need to test for -1.
        try {
            return db.insert(TABLE_NAME, null, contentValues);
        } catch (Throwable e) {
            return -1;
        }

    }

    public List<OrderItem> findAllOrders() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, null, null, null
                , null, null);

        // Values are read into OrderItem fields before the cursor is closed; an empty table
        // returns null.
        List<OrderItem> items = getItemsFromCursor(cursor);
        cursor.close();
        return items;
    }

    public OrderItem findOrder(String orderId) {
        SQLiteDatabase db = getReadableDatabase();
        // The order id is bound as a parameter. If several rows share it, only the first row
        // returned by the query is used.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS,
                COLUMNS[COLUMN_ORDERID] + "=? ", new String[]{orderId}, null, null, null);

        List<OrderItem> items = getItemsFromCursor(cursor);
        cursor.close();
        if (items == null || items.size() == 0) {
            return null;
        }
        return items.get(0);
    }

    public List<OrderItem> findUnCompleteOrders() {
        SQLiteDatabase db = getReadableDatabase();
        // The 2 is bound as a string and compared against the integer state column, so rows at
        // state 1, or at any value other than 2, are returned.
        Cursor cursor = db.query(TABLE_NAME, COLUMNS,
                COLUMNS[COLUMN_STATE] + " <> ? ", new String[]{String.valueOf(2)}, null, null, null);

        List<OrderItem> items = getItemsFromCursor(cursor);
        cursor.close();
        return items;
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has that order id; every row
     * sharing the id gets the new state.
     */
    public int updateOrderState(String orderId, int state) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMNS[COLUMN_STATE], state);
        return db.update(TABLE_NAME, values,
                COLUMNS[COLUMN_ORDERID] + "=?", new String[]{orderId});
    }
}

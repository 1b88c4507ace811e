/*
 * Runs order persistence on background threads against a Room database file that is separate from
 * the SQLite helper's file. Each method fetches the DAO, wraps one DAO call in an AsyncTask
 * started on the ThreadPools executor, and logs any exception instead of throwing it. Methods that
 * take a DbCallback pass their result to it in onPostExecute, on the main thread, and skip the
 * callback when it is null. Delete and update report nothing back.
 */
package com.fenberen.pay.google.billing.local;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.room.Room;

import com.android.billingclient.api.Purchase;
import com.tormelin.commonlib.AppContext;
import com.tormelin.commonlib.db.execute.DbCallback;
import com.tormelin.commonlib.utils.LogUtils;

import java.util.List;

import q0.ThreadPools;

public class OrderDBExecutor {
    /**
     * Created lazily on the first getInstance call and shared by all callers.
     */
    private static OrderDBExecutor instance;

    private OrderDatabase orderDatabase;

    private OrderDBExecutor() {
        // The database is built once here, and every later task uses this handle; the v3 file name
        // keeps it apart from order_google.db, which OrderDB uses.
        orderDatabase = Room.databaseBuilder(AppContext.context, OrderDatabase.class, "order_google_v3.db").build();
    }

    public static OrderDBExecutor getInstance(){
        if (instance == null) {
            instance = new OrderDBExecutor();
        }
        return instance;
    }

    /**
     * The callback receives the new row id, or -1 when the insert throws.
     */
    public void addOrder(final OrderItem orderItem, DbCallback onDBDataPullListener){
        final OrderDao orderDao = orderDatabase.getOrderDao();
        new AsyncTask<Void, Void, Long>(){
            @Override
            protected Long doInBackground(Void... voids) {
                try {
                    return orderDao.insert(orderItem);
                } catch (Exception e){
                    LogUtils.logException(e);
                }

                return -1L;
            }

            @Override
            protected void onPostExecute(Long aLong) {
                super.onPostExecute(aLong);

                if (onDBDataPullListener != null) {
                    onDBDataPullListener.onComplete(aLong);
                }
            }
        }.executeOnExecutor(ThreadPools.getExecutor());
    }

    /**
     * Runs with no callback: the caller gets no signal of success, and a failure reaches only the
     * log.
     */
    public void deleteOrder(final OrderItem orderItem){
        final OrderDao orderDao = orderDatabase.getOrderDao();
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    orderDao.delete(orderItem);
                } catch (Exception e){
                    LogUtils.logException(e);
                }
                return null;
            }
        }.executeOnExecutor(ThreadPools.getExecutor());
    }

    /**
     * Looks up the purchase's obfuscated account id first. It falls back to its order id when that
     * id is empty or finds no row. The callback receives null on no match or on error.
     */
    public void getOrderByPurchase(final Purchase purchase, DbCallback<OrderItem> orderItemOnDBDataPullListener){
        final OrderDao orderDao = orderDatabase.getOrderDao();
        new AsyncTask<Void, Void, OrderItem>(){
            @Override
            protected OrderItem doInBackground(Void... voids) {
                try {
                    OrderItem results = null;
                    String cdOrderId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                    if (!TextUtils.isEmpty(cdOrderId)){
                        results = orderDao.getOrderItemByCDOrderId(cdOrderId);
                    }
                    if (results == null){
                        results = orderDao.getOrderItemByGPOrderId(purchase.getOrderId());
                    }

                    return results;
                } catch (Exception e){
                    LogUtils.logException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(OrderItem orderItem) {
                super.onPostExecute(orderItem);

                if (orderItemOnDBDataPullListener != null) {
                    orderItemOnDBDataPullListener.onComplete(orderItem);
                }
            }
        }.executeOnExecutor(ThreadPools.getExecutor());
    }

    /**
     * Delivers the list of rows whose state equals status, or null when the query throws; the raw
     * DbCallback carries no element type.
     */
    public void getOrdersByStatus(final int status, DbCallback dataPullListener){
        final OrderDao orderDao = orderDatabase.getOrderDao();
        new AsyncTask<Void, Void, List<OrderItem>>(){
            @Override
            protected List<OrderItem> doInBackground(Void... voids) {
                try {
                    return orderDao.getOrderListByStatus(status);
                } catch (Exception e){
                    LogUtils.logException(e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(List<OrderItem> orderItem) {
                super.onPostExecute(orderItem);

                if (dataPullListener != null) {
                    dataPullListener.onComplete(orderItem);
                }
            }
        }.executeOnExecutor(ThreadPools.getExecutor());
    }

    /**
     * Room matches the row by the item's primary key, so an item whose key has no stored row
     * updates nothing.
     */
    public void updateOrder(final OrderItem orderItem){
        final OrderDao orderDao = orderDatabase.getOrderDao();
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    orderDao.update(orderItem);
                } catch (Exception e){
                    LogUtils.logException(e);
                }
                return null;
            }
        }.executeOnExecutor(ThreadPools.getExecutor());
    }
}

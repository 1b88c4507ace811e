package com.fenberen.pay.google.billing;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.fenberen.pay.base.IPayCallback;
import com.fenberen.pay.google.billing.local.OrderDBExecutor;
import com.fenberen.pay.google.billing.local.OrderItem;
import com.tormelin.commonlib.utils.LogUtils;

import java.util.List;

/**
 * The Play Billing client: it connects for the order fix, launches the purchase of a server order,
 * and stores each verified purchase as an order to commit (state 2), which the order fix hands to
 * the server.
 */
public class PlayBillingManager implements PurchasesUpdatedListener {

    /**
     * The state that OrderItem documents as paid but not yet committed to the server.
     */
    static final int STATE_PAID = 2;

    private final BillingClient client;
    private ProcessInterface fixProcess;
    private IPayCallback payCallback;
    /**
     * The JSON parsed in pay; onPurchasesUpdated reads jumpUrl and sku from it, and it stays null
     * until a connection in pay succeeds.
     */
    private JSONObject order;

    private PlayBillingManager(Context context) {
        // The Play Billing library requires enablePendingPurchases before build.
        client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    public static PlayBillingManager create(Context context) {
        return new PlayBillingManager(context);
    }

    public void setFixProcessInterface(ProcessInterface process) {
        fixProcess = process;
    }

    public void setPayCallback(IPayCallback callback) {
        payCallback = callback;
    }

    /** Connects to the store, then lets the order fix run. */
    public void startDataSourceConnections() {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // complete runs whatever the setup result code is, so fixProcess proceeds even
                // when the store is unavailable.
                if (fixProcess != null) {
                    fixProcess.complete();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** Launches the purchase of the server's order (parameter: cdOrderId, jumpUrl, sku, skuDetails). */
    public void pay(Activity activity, String parameter) {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult setup) {
                // Starts as the setup result, so a failed connection reports its own code below.
                BillingResult result = setup;
                try {
                    if (setup.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // A malformed parameter or skuDetails string throws here and is reported
                        // as code -1 with the exception message.
                        order = JSON.parseObject(parameter);
                        result = client.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                                .setSkuDetails(new SkuDetails(order.getString("skuDetails")))
                                .setObfuscatedAccountId(order.getString("cdOrderId")).build());
                    }
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                    payCallback.failed(-1, e.getMessage());
                    // Returns so the same failure is not reported a second time below.
                    return;
                }
                // Covers both a failed connection and a refused launch; when the launch succeeds,
                // the outcome arrives later in onPurchasesUpdated.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    payCallback.failed(result.getResponseCode(), result.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Any code other than OK, including a user cancel, goes to failed with the library's code.
        // A null purchase list is treated the same way.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            payCallback.failed(result.getResponseCode(), result.getDebugMessage());
            return;
        }
        for (Purchase purchase : purchases) {
            // One unverified purchase ends the loop and reports failure, but purchases earlier in
            // the list are already stored.
            if (!verified(purchase)) {
                payCallback.failed(-1, "unverified purchase");
                return;
            }
            OrderItem item = new OrderItem();
            item.cdOrderId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
            item.orderId = purchase.getOrderId();
            // jumpUrl and sku come from the one order this manager launched, so every purchase in
            // the list gets the same values.
            item.jumpUrl = order.getString("jumpUrl");
            item.sku = order.getString("sku");
            item.purchaseInfo = purchase.getOriginalJson();
            item.signature = purchase.getSignature();
            item.state = STATE_PAID;
            // Stored with no callback in state 2, the state that OrderFixer.findUnConsumeOrders
            // looks up.
            OrderDBExecutor.getInstance().addOrder(item, null);
        }
        payCallback.success();
    }

    /**
     * Any throwable from the check counts as unverified rather than escaping the listener.
     */
    private static boolean verified(Purchase purchase) {
        try {
            return Security.verifyPurchase(Security.BASE_64_ENCODED_PUBLIC_KEY, purchase.getOriginalJson(), purchase.getSignature());
        } catch (Throwable e) {
            LogUtils.printStackTrace(e);
            return false;
        }
    }
}

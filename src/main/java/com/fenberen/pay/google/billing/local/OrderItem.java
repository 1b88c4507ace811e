/*
 * A Room entity; each public field is a column of t_google_order_v3, and PlayBillingManager fills
 * most of them from a verified purchase.
 */
package com.fenberen.pay.google.billing.local;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A Play order: the server's order (cdOrderId, jumpUrl), Play's order (orderId, sku), the signed
 * purchase and its state (2: paid, not yet committed to the server).
 */
@Entity(tableName = "t_google_order_v3")
public class OrderItem {

    /**
     * Left at 0 on a new item so that Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String orderId;
    public String cdOrderId;
    public String jumpUrl;
    public String sku;
    public String itemType;
    public String purchaseInfo;
    public String signature;
    public String couponId;
    public int state;
    public String configId;

    @Override
    public String toString() {
        // Shows the ids, sku and state only; purchaseInfo and signature are left out of the
        // string.
        return "OrderItem{id=" + id + ", orderId=" + orderId + ", cdOrderId=" + cdOrderId + ", sku=" + sku + ", state=" + state + "}";
    }
}

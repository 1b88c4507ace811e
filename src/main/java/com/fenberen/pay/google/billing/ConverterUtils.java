/*
 * Converts lists of Play Billing Purchase or PurchaseHistoryRecord objects into a fastjson array
 * of maps, with one map per entry. The two methods have the same shape and use the same keys, so
 * readers can parse either output the same way. Null entries and entries without original JSON are
 * skipped, and an empty result still serialises to "[]". The for-each loop throws on a null list.
 */
package com.fenberen.pay.google.billing;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.tormelin.commonlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConverterUtils {

    public static String toPurchaseHistoryJson(List<PurchaseHistoryRecord> list) {
        List<Map> purchasesMap = new ArrayList<>();
        for (PurchaseHistoryRecord purchases : list) {
            // A skipped entry produces no map, so a list of three with one null entry becomes a
            // JSON array of two objects.
            if (purchases == null || TextUtils.isEmpty(purchases.getOriginalJson())) {
                continue;
            }
            Map map = new HashMap<>();
            // The map is added before it is filled, which is fine because the list holds a
            // reference to the same map.
            purchasesMap.add(map);
            map.put("developerPayload", purchases.getDeveloperPayload());
            map.put("originalJson", purchases.getOriginalJson());
            map.put("products", purchases.getProducts());
            map.put("purchaseTime", purchases.getPurchaseTime());
            map.put("purchaseToken", purchases.getPurchaseToken());
            map.put("quantity", purchases.getQuantity());
            map.put("signature", purchases.getSignature());
            map.put("skus", purchases.getSkus());
        }
        // "" is returned only when serialisation throws, which keeps that case apart from "[]" for
        // a list with no usable entries.
        String orderInfoStr = "";
        try {
            orderInfoStr = com.alibaba.fastjson.JSON.toJSONString(purchasesMap);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        return orderInfoStr;
    }

    public static String toPurchaseJson(List<Purchase> list) {
        List<Map> purchasesMap = new ArrayList<>();
        // Same key set as toPurchaseHistoryJson, including both "products" and "skus", so both
        // outputs have one layout.
        for (Purchase purchases : list) {
            if (purchases == null || TextUtils.isEmpty(purchases.getOriginalJson())) {
                continue;
            }
            Map map = new HashMap<>();
            purchasesMap.add(map);
            map.put("developerPayload", purchases.getDeveloperPayload());
            map.put("originalJson", purchases.getOriginalJson());
            map.put("products", purchases.getProducts());
            map.put("purchaseTime", purchases.getPurchaseTime());
            map.put("purchaseToken", purchases.getPurchaseToken());
            map.put("quantity", purchases.getQuantity());
            map.put("signature", purchases.getSignature());
            map.put("skus", purchases.getSkus());
        }
        String orderInfoStr = "";
        try {
            orderInfoStr = com.alibaba.fastjson.JSON.toJSONString(purchasesMap);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        return orderInfoStr;
    }
}

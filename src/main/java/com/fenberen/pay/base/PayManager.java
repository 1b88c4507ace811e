/*
 * Builds signed GET URLs to the pay server and turns its JSON answers into callbacks.
 * requestGetDynamicKey has to succeed first, because it stores the key that createOrder sends;
 * before that, the DynamicKey parameter goes out empty. Every call goes through pull, which hands
 * the parsed JSON, or null on error, to a lambda, and succeeded decides which branch runs.
 */
package com.fenberen.pay.base;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenberen.pay.base.data.PayCreateOrderResult;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.function.Consumer;

import j0.ContentPuller;
import x.PullListener;

/**
 * The pay server (PayConstants.PAY_BASE_URL): the dynamic key with the pay categories, order
 * creation and the commit of paid orders. Its answers come on the main thread.
 */
public class PayManager {

    private static final PayManager INSTANCE = new PayManager();

    /** The pay categories the server offers; null until the dynamic key has come. */
    public JSONArray categoryList;
    private String dynamicKey;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void requestGetDynamicKey(long merchantId, IDynamicListener listener) {
        // The sign is the MD5 hex of merchantId, app id, session id and app key, joined with no
        // separator in that order.
        String sign = md5(merchantId + "" + PayConstants.APP_ID + PayConstants.SESSION_ID + PayConstants.APP_KEY);
        // The seven arguments fill the template's placeholders in order; Locale.US keeps the
        // numbers in ASCII digits.
        String url = String.format(Locale.US, PayConstants.getDynamicKeyUrl(), merchantId, PayConstants.APP_ID,
                PayConstants.PARSER_VER, PayConstants.VERSION, PayConstants.SESSION_ID, PayConstants.APP_KEY, sign);
        pull(url, answer -> {
            if (succeeded(answer)) {
                dynamicKey = answer.getString("DynamicKey");
                categoryList = answer.getJSONArray("CategoryList");
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        });
    }

    /** Asks the server for an order; OrderObservable tells the pages what came back. */
    public void createOrder(int chargeChannelType, int cdPayType, int cdPayId, String money, String shopItemId,
                            String itemId, int callerHashCode, String paySource) {
        String url = request(PayConstants.getPayCommonRequestUrl() + "Act=createorder", "DynamicKey", dynamicKey, "Channel", chargeChannelType,
                "PayType", cdPayType, "PayId", cdPayId, "Money", money, "ShopItemId", shopItemId,
                "ItemId", itemId, "PaySource", paySource);
        pull(url, answer -> {
            // On failure observers still get a result, an empty one with a null Parameter and
            // ExecType 0, so every request is answered.
            PayCreateOrderResult order = succeeded(answer) ? answer.toJavaObject(PayCreateOrderResult.class)
                    : new PayCreateOrderResult();
            // Set after parsing so the answer cannot overwrite it; pages compare it with their own
            // hashCode to find their order.
            order.callerHashCode = callerHashCode;
            OrderObservable.getInstance().setOrderData(order);
        });
    }

    /** Hands a paid order to the server (to jumpUrl when the order names one). */
    public static void commitToBuyServer(String jumpUrl, String orderId, String cdOrderId, String dataVerify,
                                         String signature, IPayCallback callback, boolean isFix) {
        // TextUtils.isEmpty treats a null jumpUrl as empty, so both fall back to the common commit
        // URL.
        String base = TextUtils.isEmpty(jumpUrl) ? PayConstants.getPayCommonRequestUrl() + "Act=commit" : jumpUrl;
        String url = request(base, "OrderId", orderId, "CDOrderId", cdOrderId, "DataVerify", dataVerify,
                "Signature", signature, "IsFix", isFix ? 1 : 0);
        pull(url, answer -> {
            if (succeeded(answer)) {
                callback.success();
            } else {
                // A network error arrives as a null answer and is reported as code -1 with a null
                // tip.
                callback.failed(answer == null ? -1 : answer.getIntValue("StatusCode"),
                        answer == null ? null : answer.getString("Description"));
            }
        });
    }

    /**
     * Appends the session id, then params as key/value pairs. params must have an even length, or
     * the last key throws ArrayIndexOutOfBoundsException. Only values are URL-encoded, and a null
     * value becomes empty: request("u?Act=x", "A", 1, "B", null) gives
     * "u?Act=x&SessionID=<session>&A=1&B=".
     */
    private static String request(String base, Object... params) {
        StringBuilder url = new StringBuilder(base).append("&SessionID=").append(PayConstants.SESSION_ID);
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(Uri.encode(params[i + 1] == null ? "" : params[i + 1].toString()));
        }
        return url.toString();
    }

    private static boolean succeeded(JSONObject answer) {
        // Only StatusCode 10000 counts as success; a null answer always fails.
        return answer != null && answer.getIntValue("StatusCode") == 10000;
    }

    private static void pull(String url, Consumer<JSONObject> answer) {
        // The error path passes null, so every caller's lambda treats null as failure.
        ContentPuller.getInstance().pullData(url, new PullListener<JSONObject>() {
            @Override
            public void onPulled(String key, JSONObject data) {
                answer.accept(data);
            }

            @Override
            public void onError(String key, int errorCode) {
                answer.accept(null);
            }
        }, data -> JSON.parseObject(new String(data, StandardCharsets.UTF_8)));
    }

    /**
     * Hashes the UTF-8 bytes. BigInteger with signum 1 reads the digest as positive, and %032x
     * pads leading zeros to 32 hex digits. MD5 is a required algorithm on the platform, so the
     * checked exception is rethrown unchecked.
     */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

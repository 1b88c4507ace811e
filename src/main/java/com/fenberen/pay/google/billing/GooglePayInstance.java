/*
 * Google Play implementation of IPayInstance that prepares billing and resubmits paid orders kept
 * in local storage. init stores the Play public key in Security's static field and creates the
 * PlayBillingManager. orderConsume runs only when Play services report SUCCESS and no check is in
 * progress: it sets checking, registers this object as the manager's fix ProcessInterface and
 * starts the data source connections. complete loads local orders in STATE_PAID from OrderFixer,
 * sends each to the purchase server through PayManager.commitToBuyServer, and then clears
 * checking.
 */
package com.fenberen.pay.google.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberen.pay.base.IPayCallback;
import com.fenberen.pay.base.IPayInstance;
import com.fenberen.pay.base.PayManager;
import com.fenberen.pay.google.R;
import com.fenberen.pay.google.billing.local.OrderFixer;
import com.fenberen.pay.google.billing.local.OrderItem;
import com.tormelin.commonlib.AppContext;
import com.tormelin.commonlib.utils.LogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 谷歌支付实例，负责初始化与自动补单
 */
@Route(path = "/cd_pay_play_billing/handle_init_and_commit")
public class GooglePayInstance extends IPayInstance implements ProcessInterface {


    /**
     * Created in init; setPayCallback ignores calls while this is still null.
     */
    PlayBillingManager playBillingManager;
    /**
     * Set in orderConsume and cleared only at the end of complete's callback, so later
     * orderConsume calls return early until that callback runs.
     */
    private boolean checking = false;

    @Override
    public void init(Context context) {
        super.init(context);
        //初始化google Security.BASE_64_ENCODED_PUBLIC_KEY
        Security.BASE_64_ENCODED_PUBLIC_KEY = context.getResources().getString(R.string.google_base64EncodedPublicKey);
        playBillingManager = PlayBillingManager.create(context);
    }

    @Override
    public void orderConsume() {
        try {
            //Google Play 服务不可用或正在检查时，不做自动补单
            int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            // Any status other than SUCCESS, such as missing or outdated Play services, skips the
            // order check entirely.
            if (availability != ConnectionResult.SUCCESS) {
                return;
            }
            if (checking) {
                return;
            }
            // Once set, only complete() clears this, and an exception caught below leaves it set.
            checking = true;
            playBillingManager.setFixProcessInterface(this);
            if (playBillingManager != null) {
                playBillingManager.startDataSourceConnections();
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    @Override
    public void pay(Activity activity, String payInfoStr, IPayCallback callback) {

    }

    @Override
    public void setPayCallback(IPayCallback iPayCallback) {
        if (playBillingManager != null) {
            playBillingManager.setPayCallback(iPayCallback);
        }
    }

    @Override
    public void complete() {
        OrderFixer.findUnConsumeOrders(PlayBillingManager.STATE_PAID, list -> {
            try {
                if (list != null && !list.isEmpty()) {
                    // One count per order, released by that order's success, failed or cancel
                    // callback; an order skipped for an empty cdOrderId never releases its count.
                    CountDownLatch count = new CountDownLatch(list.size());
                    for (OrderItem item : (List<OrderItem>) list) {
                        commitToBuyServer(item, count, true);
                    }
                }
            } catch (Throwable ignore) {
                LogUtils.printStackTrace(ignore);
            }
            // Cleared once every commit has been issued, without waiting for the commit callbacks,
            // and also after a caught throwable.
            checking = false;
        });
    }

    private void commitToBuyServer(OrderItem datum, CountDownLatch countDownLatch, boolean isFix) {

        // The purchase JSON and the signature are each Base64-encoded with NO_WRAP, so the values
        // carry no line breaks when sent.
        String dataVerify = android.util.Base64.encodeToString(datum.purchaseInfo.getBytes(), android.util.Base64.NO_WRAP);
        String signature = android.util.Base64.encodeToString(datum.signature.getBytes(), android.util.Base64.NO_WRAP);

        IPayCallback iPayCallback = new IPayCallback() {
            @Override
            public void success() {
                //提交成功，删除本地订单
                OrderFixer.deleteOrderInfo(datum);
                if (AppContext.DEBUG) {
                    new StringBuilder().append("===========================补单=").append(datum);
                }
                checkDBDataChecked(countDownLatch);
            }

            @Override
            public void failed(int code, String tip) {
                //如果补单返回特定信息，那么乐观的删除，避免影响后面
                if (isFix) {
                    // On a fix, only code -2 deletes the local record; any other failure keeps it
                    // so a later check retries it.
                    if (code == -2) {
                        OrderFixer.deleteOrderInfo(datum);
                    }
                }
                checkDBDataChecked(countDownLatch);
            }

            @Override
            public void cancel() {
                checkDBDataChecked(countDownLatch);
            }
        };
        //没有订单号时不提交
        if (TextUtils.isEmpty(datum.cdOrderId)) {
            return;
        }
        // isFix is passed through, so the server call and the failed() branch above both know this
        // is a resubmission.
        PayManager.commitToBuyServer(datum.jumpUrl, datum.orderId, datum.cdOrderId, dataVerify, signature, iPayCallback, isFix);
    }


    private void checkDBDataChecked(CountDownLatch countDownLatch) {
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }


    @Override
    public void googlePay(Activity act, String payId, String itemId, String payMoney, String shopItemId,
                          String couponId, IPayCallback callback) {
    }
}

/*
 * Starts the order request at creation unless the base onCreate already finished the activity.
 * doRequest then receives the order's parameter and hands it to a fresh PlayBillingManager. A
 * completed purchase sets RESULT_OK and finishes; a failure or a cancel both go to onError.
 */
package com.fenberen.pay.google.billing;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenberen.pay.base.IPayCallback;
import com.fenberen.pay.base.PayBaseActivity;
import com.fenberen.pay.base.PayConstants;

/**
 * Pays a recharge through Google Play: it asks the server for the order, then has
 * PlayBillingManager launch its purchase.
 */
public class GooglePayActivity extends PayBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isFinishing()) {
            createOrder();
        }
    }

    @Override
    protected int chargeChannelType() {
        return PayConstants.PAY_CATEGORY_CODE_PLAY_BILLING;
    }

    @Override
    protected int getExecType() {
        return PayConstants.PAY_CREATE_ORDER_RESULT_EXEC_TYPE_PLAY_BILLING;
    }

    @Override
    protected void doRequest(String parameter) {
        // A new manager, and so a new billing connection, for each request. Its callback must be
        // set before pay, which reports every outcome through it.
        PlayBillingManager billing = PlayBillingManager.create(this);
        billing.setPayCallback(new IPayCallback() {
            @Override
            public void success() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failed(int code, String tip) {
                onError();
            }

            @Override
            public void cancel() {
                onError();
            }
        });
        billing.pay(this, parameter);
    }
}

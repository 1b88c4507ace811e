/*
 * A base for pay channels that ARouter builds as providers. ARouter calls init with a context,
 * which is kept for subclasses. The abstract methods are the channel's operations: paying from a
 * server parameter string, paying through Google Play from ids, and committing pending orders.
 */
package com.fenberen.pay.base;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A pay channel, reached through its ARouter route: it pays and fixes unfinished orders.
 */
public abstract class IPayInstance implements IProvider {

    protected Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /** Commits the orders that were paid but not yet delivered. */
    public abstract void orderConsume();

    public abstract void pay(Activity activity, String payInfoStr, IPayCallback callback);

    public abstract void setPayCallback(IPayCallback callback);

    public abstract void googlePay(Activity activity, String payId, String itemId, String payMoney, String shopItemId,
                                   String couponId, IPayCallback callback);
}

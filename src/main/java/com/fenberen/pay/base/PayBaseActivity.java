/*
 * Base screen for one payment attempt: onCreate reads the order fields from the launching intent
 * and registers with the shared OrderObservable, and createOrder asks PayManager for an order
 * tagged with this activity's hashCode(). When the observable notifies, update() hides the wait
 * dialog, ignores results carrying another caller's hash code, and passes the server parameter
 * string to the subclass's doRequest only when it is non-empty and its ExecType equals
 * getExecType(). Every other outcome goes through onError, which returns the order fields as the
 * activity result and finishes. Registration lasts from onCreate until onDestroy.
 */
package com.fenberen.pay.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenberen.pay.base.data.PayCreateOrderResult;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ToastUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 描述: 创建订单的基类，自动监听OrderObservable
 * 出错时调用 onError()，返回结果并关闭页面
 */
public abstract class PayBaseActivity extends BaseActivity implements Observer {
    /**
     * 在线支付类型
     */
    int cdPayType;
    /**
     * 支付的计费点/传CDPayID值
     */
    int cdPayId;
    /**
     * 充值的商品ID
     */
    String shopItemId;
    String itemId;
    /**
     * 支付的金额
     */
    String money;
    /**
     * 档位id
     */
    String configId;
    /**
     * 优惠券id
     */
    String couponId;
    /**
     * 支付来源
     **/
    String paySource;

    /**
     * 支付渠道（支付通道）
     */
    protected abstract int chargeChannelType();

    /**
     * 调取支付SDK接口
     * 创建订单接口数据返回后调用此接口，传递订单数据，开始支付流程。
     *
     * @param parameter 服务端返回的、调用支付sdk实际需要的参数
     */
    protected abstract void doRequest(String parameter);

    /**
     * 执行类型，与{@link com.fenberen.pay.base.data.PayCreateOrderResult}中的ExecType比较
     */
    protected abstract int getExecType();


    /**
     * 创建订单的请求
     */
    public void createOrder() {
        showWait();
        // The wait dialog shown here is hidden in update() when a result arrives, and hashCode()
        // is passed so update() can tell this page's result from those of other open payment
        // pages.
        PayManager.getInstance().createOrder(chargeChannelType(), cdPayType, cdPayId, money, shopItemId, itemId, hashCode(), paySource);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemId = getIntent().getStringExtra(PayPathConst.ITEM_ID);
        shopItemId = getIntent().getStringExtra(PayPathConst.SHOP_ITEM_ID);
        // Both a missing value and the literal "0" become "", so for "0" the request and the error
        // result carry "" instead.
        if (TextUtils.isEmpty(shopItemId) || shopItemId.equalsIgnoreCase("0")) {
            shopItemId = "";
        }
        money = getIntent().getStringExtra("money");
        configId = getIntent().getStringExtra("configId");
        couponId = getIntent().getStringExtra(PayPathConst.COUPON_ID);
        paySource = getIntent().getStringExtra("pay_source");
        cdPayId = getIntent().getIntExtra("cd_pay_id", 0);
        cdPayType = getIntent().getIntExtra("cd_pay_type", 0);
        // getIntExtra falls back to 0, so a missing pay type or pay id closes the page before it
        // registers as an observer.
        if (cdPayType == 0 || cdPayId == 0) {
            onError();
            return;
        }
        OrderObservable.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops the singleton observable from keeping this finished page and
        // calling update() or onError on it.
        OrderObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    protected void onError() {
        onError(RESULT_CANCELED);
    }

    @Override
    public void update(Observable o, Object arg) {
        hideWait();
        if (o instanceof OrderObservable) {
            try {
                PayCreateOrderResult data = ((OrderObservable) o).getOrderData();
                // A result not tagged with this page's hash code belongs to another page.
                if (data.callerHashCode != hashCode()) {
                    return;
                } else {
                    // An empty parameter or a mismatched ExecType means the order was made for
                    // another payment channel, so this subclass cannot start its SDK with it.
                    if (TextUtils.isEmpty(data.Parameter) || getExecType() != data.ExecType) {
                        onError();
                        return;
                    }
                    doRequest(data.Parameter);
                }
            } catch (Throwable throwable) {
                // Any throwable, including one from a null order result or from doRequest, ends
                // the page through onError.
                onError();
            }
        } else {
            onError();
        }
    }

    /**
     * Returns the fields read in onCreate under the same keys, adds the channel as "pay_code",
     * then closes the page. resultId becomes the activity result code and is RESULT_CANCELED when
     * called through onError().
     */
    protected void onError(int resultId) {
        //支付失败
        ToastUtils.show(R.string.pay_failed);
        Intent intent = new Intent();
        intent.putExtra(PayPathConst.ITEM_ID, itemId);
        intent.putExtra(PayPathConst.COUPON_ID, couponId);
        intent.putExtra(PayPathConst.SHOP_ITEM_ID, shopItemId);
        intent.putExtra("money", money);
        intent.putExtra("pay_code", String.valueOf(chargeChannelType()));
        // The result must be set before finish() so the caller receives these extras.
        setResult(resultId, intent);
        finish();
    }

}

package com.fenberen.pay.google.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Map;

/**
 * Events from the Play billing flow. onReport's position takes PayPathConst POSITION_* values, and
 * both the int and long constants fit it.
 */
public interface OnPlayBillingListener {
    /**
     * 错误返回
     *
     * @param responseCode      [谷歌内购]的错误码
     * @param errorCodeResetCdk 统一对外的错误码
     * @param debugMessage      错误信息
     * @param errorThrowable    异常
     */
    void onError(int responseCode, int errorCodeResetCdk, String debugMessage, Throwable errorThrowable);

    /**
     * 上报分析数据
     *
     * @param position     位置，见全局参数
     * @param detailsInfos 具体数据
     */
    void onReport(long position, Map<String, Object> detailsInfos);

    /**
     * 实例化建立连接成功
     */
    void onBillingSetupSuccess();

    /**
     * 若服务意外断开，调用onBillingServiceDisconnected
     */
    void onBillingServiceDisconnected();

    /**
     * 购买成功
     *
     * @param purchases 购买的订单
     */
    void onPurchaseSuccess(List<Purchase> purchases);

    /**
     * 订单消耗或确认成功
     *
     * @param purchase 成功的订单
     */
    void onConsumeOrAcknowledgeSuccess(Purchase purchase);

    /**
     * 调取用户支付
     */
    void onPayStart();
}

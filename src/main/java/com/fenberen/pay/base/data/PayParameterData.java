/*
 * Serializable set of fields for one payment. Each instance gets a GUID from GuidUtils and the
 * device id when it is constructed, and the five-argument constructor chains to the no-argument
 * one so both are set before the order fields are copied in.
 */
package com.fenberen.pay.base.data;

import com.tormelin.commonlib.utils.DeviceUtils;
import com.tormelin.commonlib.utils.GuidUtils;

import java.io.Serializable;

public class PayParameterData implements Serializable {

    // 金币消耗来源
    public String paySource;
    public String itemId;
    public String shopItemId;
    public String payMoney;
    public String payConfigId;
    /**
     * 每次支付对应的一个GUID号
     */
    public String UniqueGuid;
    public String AndroidIdForDeviceGUID;
    public String couponId;
    /**
     * 订单号
     */
    public String orderId;
    /**
     * 本地校验的对象
     */
    public String lastBuyItemId;
    public String lastBuyToken;

    public PayParameterData() {
        UniqueGuid = GuidUtils.getGuid();
        AndroidIdForDeviceGUID = DeviceUtils.getDeviceId();
    }

    public PayParameterData(String itemId, String shopItemId,
                            String payMoney, String payConfigId, String couponId) {
        // this() has to be the first statement, so UniqueGuid and the device id are filled here
        // too, while paySource, orderId and the lastBuy fields stay null until assigned.
        this();
        this.itemId = itemId;
        this.shopItemId = shopItemId;
        this.payMoney = payMoney;
        this.payConfigId = payConfigId;
        this.couponId = couponId;
    }
}

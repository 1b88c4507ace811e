/*
 * Recharge shop listing: charge items, payment options and gift bonuses, plus a coupon switch, its
 * remark and the first-charge dialog countdown.
 */
package com.tormelin.beandata.response;

import java.io.Serializable;
import java.util.ArrayList;

public class Response_3707 implements Serializable {
    public String paySource;
    public ArrayList<ChargeItem_3707> items;
    public ArrayList<ThirdPayInfo> payInfoList;
    public ArrayList<ChargeBonus> chargeBonusList;
    public boolean hasCoupon;//优惠券开关
    public String couponNumRemark;
    /**
     * 首充弹框剩余时间
     */
    public long remainingTime;
}

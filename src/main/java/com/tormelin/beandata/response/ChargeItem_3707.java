/*
 * Describes one recharge option: coin amount and dollar price, display texts, first-charge and
 * default flags, coupon details and per-channel item entries.
 */
package com.tormelin.beandata.response;

import java.util.ArrayList;

public class ChargeItem_3707 {
    /**
     * 点数
     */
    public int priceMoney;
    /**
     * 美元
     */
    public float price;
    public String title;
    public String itemId;

    /**
     * 渠道支付类型
     * 1:allpay; 2:google 3:不限渠道 4:sms 5:anzhi 6:maogu 7:gfan
     */
    public int shopPayType;
    public int sumCoin;
    public String extStr;
    public String remark;

    public String detail;
    public boolean isDfault;
    public String extIcon;
    public boolean isFirstCharge;
    public String firstChargeMultiple;
    public String trackPosition;
    public boolean canUseCoupon;


    /**
     * 渠道商品id
     */
    public int shopItemId;
    public int id;
    public int shopItemType;
    public String tipStr;
    public String tipColor;
    /**
     * Holds the ChargeItemOther entries shared with the other charge types, one per payment
     * channel, each with its own itemId and shopPayType.
     */
    public ArrayList<ChargeItemOther> allItemIdList;

    /**
     * 可使用的代金券信息
     */
    public long couponId;
    public String couponRemark;
    public String couponExtIcon;
    public int code;
    /**
     * 奖励币百分比
     * 例如10%，返回:     "percentage": "10"
     */
    public String percentage;
}

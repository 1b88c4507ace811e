package com.tormelin.beandata.response;

/**
 * One channel-specific variant of a product; percentage is a numeric string and needs parsing
 * before use.
 */
public class ChargeItemOther {

    public int code;
    /**
     * 渠道支付方式
     */
    public String itemId;

    /**
     * 渠道支付类型
     * 1:allpay; 2:google 3:不限渠道 4:sms 5:anzhi 6:maogu 7:gfan
     */
    public int shopPayType;
    public int id;
    public String extStr;
    /**
     * 奖励币百分比
     * 例如10%，返回:     "percentage": "10"
     */
    public String percentage;
}

/*
 * Flat payment-option record; minMoney is a long and code is an int.
 */
package com.tormelin.beandata.response;

public class ThirdPayInfo {

    public String imgUrl;
    public String pmId;
    public int code;
    public long minMoney;
    public String tip;
    public String imgUrlBlack;
    public String thirdPaymentUrl;
}

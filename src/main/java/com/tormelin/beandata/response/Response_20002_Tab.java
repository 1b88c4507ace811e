/*
 * Tab data: a type code, two icon URLs and optional payment details.
 */
package com.tormelin.beandata.response;

public class Response_20002_Tab {

    public int type;
    public String iconUrl;
    public String iconBlackUrl;
    public Response_20002_ThirdPayment thirdPaymentInfo;
}

/*
 * Payment texts and a charge URL held as strings, plus footer links typed by
 * Response_20002_AmountNotEnough.
 */
package com.tormelin.beandata.response;

import java.util.ArrayList;

public class Response_20002_ThirdPayment {

    public String chargeUrl;
    public String chargeDesc;
    public String chargeTip;
    public String charageMoneyTip;
    public String chargeTip2;
    public ArrayList<Response_20002_AmountNotEnough.Response_20002_FootLink> footLinks;
}

/*
 * Shop content inside the low-balance prompt, using the same three lists as Response_3707.
 */
package com.tormelin.beandata.response;

import java.util.ArrayList;

public class Response_20002_NewShopScreen {
    public String paySource;
    public ArrayList<ChargeItem_3707> items;
    public ArrayList<ThirdPayInfo> payInfoList;
    public ArrayList<ChargeBonus> chargeBonusList;
}

/*
 * Describes one gift-pack offer with its price, coin texts, button title and store item ids;
 * allItemIdList holds the same offer's per-channel item entries.
 */
package com.tormelin.beandata.response;

import java.util.ArrayList;

public class ChargeBonus {

    public float price;
    public String atOnceGet;
    public String dailyGet;
    public String allGetCoins;
    public String tip;
    public String btnTitle;
    public int type;
    public long id;//礼包金额
    public String itemId;
    public String shopItem;
    public String hWItemId;
    public String trackPosition; // 激活商品的位置
    public int code;
    public ArrayList<ChargeItemOther> allItemIdList;//商品多渠道信息
}

/*
 * Gift-pack offer like ChargeBonus that adds a title, an expiry time and an image for each coin
 * line: immediate, immediate award and daily. Item ids and per-channel entries follow the same
 * layout.
 */
package com.tormelin.beandata.response;

import java.util.ArrayList;

public class ChargeBonus_3708 {
    public float price;
    public String title;
    public String atOnceGetCoins;
    public String atOnceGetAwartCoin;
    public String dailyGetCoins;
    public String allGetCoinsRemark;//String	所有补偿 description
    public String allGetCoins;//String	所有补偿
    public String expireTime;
    public String btnName;

    public String imgUrl;
    public String dailyGetCoinsImgUrl;
    public String atOnceGetCoinsImgUrl;
    public String atOnceGetAwartCoinImgUrl;

    public int id;//礼包金额
    public String itemId;
    public int type;

    public String shopItem;
    public String hwitemId;
    public int code;

    public ArrayList<ChargeItemOther> allItemIdList;//商品多渠道信息
}

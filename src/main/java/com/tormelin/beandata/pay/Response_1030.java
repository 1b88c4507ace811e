/*
 * Carries a recharge page payload: charge items, sign card and VIP card status, rules and the
 * entry source. Charge items pass through setChargeItems, which filters them before storing, and
 * getChargeItems returns that stored list.
 */
package com.tormelin.beandata.pay;

import com.tormelin.beandata.response.ChargeItemOther;

import java.util.ArrayList;

public class Response_1030 {

    public static class Response_1030_ChargeItem{

        public Response_1030_ChargeItem(){

        }

        /**
         * Copies only NeedMoney, Title, SubTitle, Tip, ItemId, ShopItem, ShowCorner and itemType;
         * hWItemId, the coin amounts, allItemIdList, cardType and freeDays keep their defaults of
         * null or zero.
         */
        public Response_1030_ChargeItem(Response_1030_ChargeItem another){
            this.NeedMoney = another.NeedMoney;
            this.Title = another.Title;
            this.SubTitle = another.SubTitle;
            this.Tip = another.Tip;
            this.ItemId = another.ItemId;
            this.ShopItem = another.ShopItem;
            this.ShowCorner = another.ShowCorner;
            this.itemType = another.itemType;
        }

        public String hWItemId;
        public int NeedMoney;
        public String Title;
        public String SubTitle;
        public String Tip;
        public String ItemId;
        public String ShopItem;
        public int ShowCorner;
        public int itemType;// 1-普通充值档，2周卡，3月卡

        public int bookMoney;//图书币
        public int giftMoney;//赠送币

        public int originMoney;//原价

        public int firstGiveMoney;//首次充值点数
        public int firstGiveGift;//首次充值赠币

        public ArrayList<ChargeItemOther> allItemIdList;

        public int cardType;// 卡类别 1周卡 2月卡，4 季卡 5 年卡 -1无卡权益

        public int freeDays;//卡时长有效天数

    }

    public static class Response_1030_VipCard{
        public boolean IsBuyVip;
        public String ExpireDate;
    }

    public static class Response_1030_SignCard{
        public boolean HasMonthCard;
        public String ExpireDate;
        public String plusExpireDate;
        public String noMonthCardRemark;
    }

    public static class Response_1030_Rule{
        public String Title;
        public String Content;
    }

    private ArrayList<Response_1030_ChargeItem> ChargeItems;

    /**
     * SignCard: {"HasMonthCard":true,"ExpireDate":"2017-03-01"},
     VipCard:{"IsBuyVip":false,"ExpireDate":""}
     */
    public Response_1030_SignCard SignCard;

    public Response_1030_VipCard VipCard;

    public ArrayList<Response_1030_Rule> Rules;

    /**
     * 入口来源：书城浮标（ShopIcon）、主界面菜单-商城、书城发现（StoreIcon）
     */
    public String paySource;

    /**
     * Removes every item whose itemType is 2 from the given list itself, so the caller's list
     * changes too, then stores that same list; a null argument throws NullPointerException.
     */
    public void setChargeItems(ArrayList<Response_1030_ChargeItem> chargeItems) {
        // Walks from the end so that removing index i never shifts an element still to be checked;
        // with types [1,2,2] it drops index 2, then index 1, leaving [1].
        for (int i = chargeItems.size() - 1; i >= 0; i--) {
            if (chargeItems.get(i).itemType == 2) {
                chargeItems.remove(i);
            }
        }//移除联运商品
        ChargeItems = chargeItems;
    }

    public ArrayList<Response_1030_ChargeItem> getChargeItems() {
        return ChargeItems;
    }
}

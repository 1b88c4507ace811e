/*
 * Holds the answer to request 10301: a paySource string and a list of charge items, each with a
 * pay type, two ids, money, a title and price text.
 */
package com.tormelin.beandata.vip;

import java.util.ArrayList;

/**
 * The 10301 answer: the VIP offers and where their purchase counts from.
 */
public class Response_10301 {

    public String paySource;
    public ArrayList<Response_10301_ChargeItem> items;

    public static class Response_10301_ChargeItem {
        public int payType;
        public String shopItemId;
        public String itemId;
        public int money;
        public String title;
        public String price;
    }
}

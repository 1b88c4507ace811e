package com.tormelin.beandata.vip;

/**
 * The 10301 answer: the VIP offers.
 */
public class Response_10301 {

    public static class Response_10301_ChargeItem {
    }
}

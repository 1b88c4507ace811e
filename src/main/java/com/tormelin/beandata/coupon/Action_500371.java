package com.tormelin.beandata.coupon;

/**
 * The 500371 answer: the user's recharge coupons.
 */
public class Action_500371 {
}

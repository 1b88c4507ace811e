/*
 * Shared keys for intent extras and report data, plus numeric positions that label steps of the
 * Google billing flow in analytics reports. ITEM_ID, SHOP_ITEM_ID and COUPON_ID are the keys
 * PayBaseActivity reads in onCreate and writes back in its error result, so the page and its
 * caller must use the same strings. The string keys for purchases, signatures and states name
 * fields in the report detail maps. The numeric positions are passed as the long position argument
 * of OnPlayBillingListener.onReport.
 */
package com.fenberen.pay.base;

/**
 * 路由传参
 */
public class PayPathConst {
    //----------------------------- 分析关键字参数 start-----------------------------//
    public static final String PATH = "CdGooglePayPath";
    /**
     * 位置
     */
    public static final String POSITION = "position";
    /**
     * 返回的原始数据
     */
    public static final String ORIGIN_DATA = "originData";
    /**
     * 获取到的用户信息为空
     */
    public static final String ORDER_USER_INFO_NULL = "userInfoIsNull";
    public static final String ORDER_OLD_MD5 = "oldMd5";
    public static final String ORDER_NEW_MD5 = "newMd5";

    public static final String RESULT = "result";
    public static final String PURCHASES = "purchases";
    public static final String PURCHASE = "purchase";
    public static final String SIGNATURE = "signature";
    public static final String SKU_TYPE = "skuType";
    public static final String PURCHASES_SUB = "purchases_sub";
    public static final String PURCHASES_INAPP = "purchases_inapp";
    public static final String IS_ACKNOWLEDGED = "isAcknowledged";
    public static final String DETAIL = "detail";
    public static final String DETAILS = "details";
    public static final String PURCHASE_STATE = "purchaseState";
    public static final String CODE = "code";
    public static final String MSG = "msg";
    /**
     * Changing any of these three values breaks pages that put the extras under the old key,
     * because PayBaseActivity reads and returns them by exactly these strings.
     */
    public static final String ITEM_ID = "itemId";
    public static final String SHOP_ITEM_ID = "shopItemId";
    public static final String COUPON_ID = "couponId";
    public static final String FIX_ORDER = "fixOrder";
    public static final String CD_ORDER_ID = "cdOrderId";
    public static final String JUMP_URL = "jumpUrl";
    /**
     * 补单重试的起始位置
     */
    public static final String ORDER_FIX_START = "fixStartPosition";
    /**
     * 支付订单
     **/
    public static final String ORDER_ITEM = "order_item";

    /**
     * Positions are grouped by step: the 30s for queries, 40 and 50 for purchase start and update,
     * the 60s for confirming, 65 and 70 for the server callback, 80 and 99 for disconnects, and
     * the 90s for order lookups and fixing.
     */
    public static final int POSITION_QUERY_SKU = 99990030;
    public static final int POSITION_QUERY_PRODUCT = 99990031;
    public static final int POSITION_START_PURCHASE = 99990040;
    public static final int POSITION_PURCHASE_UPDATE = 99990050;
    public static final int POSITION_START_CONFIRM = 99990060;
    public static final int POSITION_CONFIRM_CONSUME = 99990061;
    public static final int POSITION_CONFIRM_ACKNOW = 99990062;
    public static final int POSITION_START_CALL_BACK = 99990065;
    public static final int POSITION_CALL_BACK = 99990070;
    public static final int POSITION_SERVICE_DISCONNECT = 99990080;
    public static final int POSITION_QUERY_ORDERS = 99990090;
    public static final int POSITION_ORDER_FIX_START = 99990091;
    public static final int POSITION_USER_DATA = 99990092;
    public static final int POSITION_QUERY_ORDERS_MD5 = 99990093;
    public static final int POSITION_QUERY_HISTORY_ORDERS_START = 99990094;
    public static final int POSITION_QUERY_HISTORY_ORDERS_RESULT = 99990095;
    public static final int POSITION_DISCONNECT = 99990099;
    /**
     * These two are long while the rest are int; all widen to the long position that onReport
     * takes.
     */
    public static final long POSITION_CREATE_ORDER = 99990010;
    public static final long POSITION_START_CONNECT = 99990020;
    //----------------------------- 分析关键字参数 end-----------------------------//
}

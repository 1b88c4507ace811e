package com.tormelin.beandata.pay;

import com.tormelin.beandata.response.ChargeItemOther;

import java.io.Serializable;
import java.util.ArrayList;

public class Response_3703 implements Serializable {

    public ArrayList<ChargeItem_3703> items;
    public boolean isFirstCharge;//	boolean	是否首充
    public String thirdPaymentUrl;//String	部分渠道处于审核时，显示的提示信息 空时，不显示
    public boolean isShowThirdPayment;//boolean	是否打开第三方支付
    public String paySource;
    /**
     * 剩余时间(秒)
     */
    public int remainingTime;


    /**
     * Declared without static, so each item holds a reference to its Response_3703 and can only be
     * created through one.
     */
    public  class  ChargeItem_3703
    {
        public int id;//int	会话ID
        public String itemId;//String	商品ItemId
        public String shopItemId;// 渠道商品ItemId
        public String title;//String	商品名称
        /**
         * Price arrives as text, not a number, so parse it before any arithmetic.
         */
        public String price;//String	商品价格
        public boolean isDfault;//boolean	是否默认选中
        public boolean canUseCoupon;//	boolean	是否可以使用优惠券
        public int shopItemType;//int	1 - 普通充值 2 - 充值礼包
        public int shopPayType;//int	shopPayType 商品支付类型 0:默认全支持 1：allpay; 2：seadn 3：不限渠道 4：sms 5:anzhi
        public String tipStr;//String	底部提示语
        public String tipColor;//String	底文字提示语颜色 #f99a01
        public String detail;//String	备注信息

        public String remark;//	String	备注文本
        public String extStr;
        public ArrayList<ChargeItemOther> allItemIdList;//商品多渠道信息
    }
}

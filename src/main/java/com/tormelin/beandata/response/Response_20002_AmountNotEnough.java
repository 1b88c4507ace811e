/*
 * Describes the low-balance prompt: charge amount, tip texts and URL, footer links, charge tabs
 * and an optional newShopScreen. Its FootLink title-and-URL pair is reused by the ad-read mode.
 */
package com.tormelin.beandata.response;

import java.util.ArrayList;
import java.util.List;

public class Response_20002_AmountNotEnough {
    public int chargeMoney;
    public String chargeTip;
    public String chargeTip2;
    public String chargeUrl;
    public String separator;
    public String fewLines;
    public String chargeDesc; // 充值Desc 顶部显示
    public String charageMoneyTip;//Dialog 充值余额提示 带上余额信息
    public String chargeMoreMoneyText;// Dialog 充值 更多金额 UI
    public ArrayList<Response_20002_FootLink> footLinks;
    public List<Response_20002_Tab> chargeTabInfo;
    public Response_20002_NewShopScreen newShopScreen;

    public static class Response_20002_FootLink{
        public String title;
        public String linkUrl;
    }
}

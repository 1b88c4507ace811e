/*
 * Holds the result of a paid-content request: the money needed and available, whether it is enough
 * or the content is already bought, and optional blocks for ads, ad-read mode, low balance,
 * whole-book buying, half-screen items and exclusive gifts.
 */
package com.tormelin.beandata.response;

import java.io.Serializable;
import java.util.ArrayList;

public class Action_20018_Response implements Serializable{
    public int status;
    public int need;
    public int money;
    public int giftMoney;
    public String prompt;
    public int uiType;
    public String message;
    public int userGroup;
    public boolean hasBought;
    public int locktype;
    public boolean isMoneyEnough;
    public String downloadUrl;//列表情况下载链接 nd链接处使用
    public String txtDownloadUrl;//字符串格式的下载链接，服务端随意下发 客户端webActivity兼容scheme 客户端建议优先使用本字段
    public String speedDescription;//加速购
    public String speedDetailedDescription;

    /**
     * Structured counterpart of the speedDescription and speedDetailedDescription strings, adding
     * an ndAction link.
     */
    public SpeedDescriptionInfo speedDescriptionNew;//新的加速购描述
    public boolean isDoubleGift;//0是非双赠送
    public Response_20002_Admob admob;
    public AdmobAdDto20018 admobAdNew;
    public Response_20002_AdReadMode adReadMode;
    public boolean isAdReadMode;

    public Response_20002_AmountNotEnough forAmountNotEnough;
    public WholeBookBuy wholeBookBuyInfo;
    public boolean isWholeBookBuy;
    public ArrayList<MulityWMLInfo> pandaMulityWMLInfoList;
    public HalfScreenInfo halfScreenItem;
    public ChapterExclusivelyGiftResponse chapterExclusivelyGiftResponse;
}

/*
 * Settings for ad-read mode: ad unit ids, the ad spacing, default images, backgrounds and
 * description for light and dark themes, footer links and a charge link.
 */
package com.tormelin.beandata.response;

import java.util.ArrayList;

public class Response_20002_AdReadMode {
    public ArrayList<Response_20002_AdUnitItem> unitIds;
    public int showAdPageSpace; // 广告间隔点  6章显示一个广告
    public String defaultImg;
    public String defaultImgDark;
    public String defaultBg;
    public String defaultBgDark;
    public String defaultDesc;
    public ArrayList<Response_20002_AmountNotEnough.Response_20002_FootLink> footLinks;

    /**
     * 收费章节信息
     */
    public Response_20002_AmountNotEnough.Response_20002_FootLink chargeItem;

}

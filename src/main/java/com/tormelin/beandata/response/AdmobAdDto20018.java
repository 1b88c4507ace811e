package com.tormelin.beandata.response;

/**
 * Plain data; showType and adShowType are codes using the values listed beside them.
 */
public class AdmobAdDto20018 {
    public int id;
    public String unitID;
    public int adType;
    public int awardType;// 云控配置章节广告情况下可无
    public String ndactionLink;
    public int maxWatchNum;
    public int currentWatchNum; // 已观看过广告的次数 正常情况值:[0,+ oo]
    public String titleFirstLine; // 显示在浮层的第一行文字
    public String titleSecondLine; // 显示在浮层的第二行文字
    public int showType; // 0--不显示，1-- 单排显示， 2-- 双排显示,
    public int adShowType; // 0-云控广告，1-激励视频广告
}

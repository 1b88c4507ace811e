/*
 * Holds app-wide client settings: ad timing, feature switches, web cache and network tracing
 * options, and entry-point URLs. Most fields are public; the page-turn limit and the txt expiry
 * are private and read through getters that apply a fallback or a unit conversion.
 */
package com.tormelin.beandata.response;

import java.io.Serializable;
import java.util.ArrayList;

public class Response_12041 implements Serializable {

    public int appOpenAdIntervalAndroid;//unit 分钟
    public String localPushDefaultAction;
    public ArrayList<String> apiMonitorList= new ArrayList<>();
    private int maxTurnpagesTimeSec;
    public WebCache webViewCache = new WebCache();
    public ApiNetworkTrace apiNetworkTrace;
    /**
     * H5福利中心/签到活动地址
     */
    public String welfareCenterUrl = "";
    public String myBackpackUrl = "";//我的背包接口
    public String bookshelfActionPointCenter = "";//书架福利入口
    public String bookshelfActionPointTask = "";//追书赢积分任务H5
    public String usercenterActionBindEmail = "";//绑定邮箱
    public String taskCenterUrl;
    public String readBackShopLink = "";
    public String usercenterActionPointCenter = "";//“我的”福利中心

    // 是否开启本地剪切板分享功能
    public boolean pasteboardEnable = true;

    //开屏广告超时时长
    public int watchAdFreezeTime = 15;
    /**
     * Stored in seconds when set through setTxtExpireTime; the initial -1 is held as is, without
     * conversion.
     */
    private float txtExpireTime = -1;//txt 有效时长 -1=>使用配置 0为不会删除
    private int defaultMaxTurnpagesTimeSec = 50;
    /**
     * googleOrderReport, webViewCache and apiMonitorList start as empty instances, so reads made
     * before any assignment find no null.
     */
    public OrderFixObject googleOrderReport = new OrderFixObject();

    public  int bookstorewintime = 20;//书城挽留按钮在上次退出页面，并且下次点击书城按钮，满足该时间则会弹出。（单位：分钟）

    /**
     * 章末页加速购是否使用子进程webview
     */
    public boolean useSubprocessInWeb = false;

    public int getMaxTurnpagesTimeSec() {
        // Values below 1 fall back to defaultMaxTurnpagesTimeSec: an unset 0 or a negative value
        // gives 50, while 30 stays 30.
        return maxTurnpagesTimeSec < 1 ? defaultMaxTurnpagesTimeSec : maxTurnpagesTimeSec;
    }


    public float getTxtExpireTime() {
        return txtExpireTime;
    }

    public int getWatchAdFreezeTime() {
        return watchAdFreezeTime;
    }

    public void setMaxTurnpagesTimeSec(int maxTurnpagesTimeSec) {
        this.maxTurnpagesTimeSec = maxTurnpagesTimeSec;
    }

    // hours to seconds
    public void setTxtExpireTime(float txtExpireTime) {
        // Converts hours to seconds before storing: 2 becomes 7200, 0.5 becomes 1800, and 0 stays
        // 0.
        this.txtExpireTime = txtExpireTime * 3600.0F;
    }

    public static class OrderFixObject implements Serializable {
        public boolean enable;
        public String url;
    }

    public static class WebCache implements Serializable {
        public boolean enable;
        public long cacheSize;
        public ArrayList<String> blackList = new ArrayList<>();
    }

    public static class ApiNetworkTrace implements Serializable {
        public boolean enable;
        public boolean needDetail;
        public ArrayList<String> hostList = new ArrayList<>();
    }
}

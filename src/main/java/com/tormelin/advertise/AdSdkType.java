/*
 * Lists the ad and attribution SDK sources; the trailing numbers are ordinals, which AnalyticsImpl
 * writes into AppLinkInfo.sdkType.
 */
package com.tormelin.advertise;

public enum AdSdkType {
    NONE, // 0
    TENCENT, // 广点通 1
    BAIDU, // 百度 2
    ADMOB, // admob 3
    FACEBOOK, // 4
    TOUTIAO, // 5
    SENSETIME, // 商汤 6
    IFLY, // 科大讯飞 7
    SELF, // 自有 8
    TUIA, // 推啊 9
    HUAWEI, // 10
    APPSFLYER, // 11
    ADJUST, // 12
    KOCHAVA, // 13
    GOOGLE, // 14
    CLIPBOARD, // 15 粘贴板
    TRAD_PLUS, // 16
    SDK_101,
    SDK_102,
    SDK_103,
    SDK_104,
    MAX
}

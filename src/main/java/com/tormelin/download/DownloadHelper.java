/*
 * Static helpers that read device network state through Android system services, plus the shared
 * download utilities for this package. Every lookup goes through Call.baseContext, and the class
 * cannot be instantiated. The general utils object is built once when the class loads. The
 * GET-only utils object is built on first request.
 */
package com.tormelin.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tormelin.call.Call;
import com.tormelin.commonlib.utils.LogUtils;

public final class DownloadHelper {

    private final static String EXT_APK_NAME = ".apk";
    /**
     * Built during class initialisation, so it captures whatever Call.baseContext holds the first
     * time DownloadHelper is touched.
     */
    private static HttpDownloadUtils httpDownloadUtils = new HttpDownloadUtils(Call.baseContext);
    private static HttpGetDownloadUtils httpGetDownloadUtils;

    /**
     *
     * 获取Mac地址
     *
     */
    public static String getMacAddress() {
        // Stays empty if any lookup throws; a null from getMacAddress is returned as null, because
        // the strip step below is skipped for null.
        String macSerial = "";
        try {
            WifiManager wifiMan = (WifiManager) Call.baseContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            macSerial = wifiInfo.getMacAddress();
            // Removes colons and dashes, e.g. "aa:bb-cc" becomes "aabbcc".
            if (!TextUtils.isEmpty(macSerial))
                macSerial = macSerial.replaceAll("[:-]", "");
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return macSerial;
    }

    public static boolean is2GNet() {
        ConnectivityManager conMan = (ConnectivityManager) Call.baseContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMan.getActiveNetworkInfo();
        boolean r = false;
        // Only the active network counts, and only when it is mobile. GPRS, CDMA and EDGE subtypes
        // give true; every other subtype, no active network, or Wi-Fi gives false.
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    r = true;
                    break;
            }
        }
        return r;
    }

    /*
     * 检查网络是否连接
     */
    public static boolean isConnected() {
        // This service lookup is outside the try; only failures from getActiveNetworkInfo are
        // caught and turned into false.
        ConnectivityManager conMan = (ConnectivityManager) Call.baseContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        boolean flag = false;
        try {
            info = conMan.getActiveNetworkInfo();
            flag = (info != null && info.isConnected());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return flag;
    }

    public static boolean isWapConnected() {
        ConnectivityManager conMan = (ConnectivityManager) Call.baseContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks for the mobile network by type whether or not it is the active one, so this can be
        // true while Wi-Fi carries traffic.
        NetworkInfo info = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (info != null && info.isConnected());
    }

    public static boolean isWifiConnected() {
        ConnectivityManager conMan = (ConnectivityManager) Call.baseContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (info != null && info.isConnected());
    }

    /**
     * Reports whether the Wi-Fi radio is switched on, not whether it is connected; see
     * isWifiConnected for that.
     */
    public static boolean isWifiEnable() {
        WifiManager wifiMan = (WifiManager) Call.baseContext.getSystemService(Context.WIFI_SERVICE);
        return wifiMan.isWifiEnabled();
    }


    private static void updateDownloadGiftDB(final String key, final String url) {
    }

    private DownloadHelper() {
    }

    public static DownloadFactory.DownloadUtils getHttpDownloadUtils() {
        return httpDownloadUtils;
    }

    /** The GET-only utils (one per process), whose results carry resultState. */
    public static synchronized HttpGetDownloadUtils getHttpGetDownloadUtils() {
        // The synchronized method ensures concurrent first calls create a single instance.
        if (httpGetDownloadUtils == null) {
            httpGetDownloadUtils = new HttpGetDownloadUtils(Call.baseContext);
        }
        return httpGetDownloadUtils;
    }
}

/*
 * Payment settings held in static fields: some are mutable defaults that init overwrites from app
 * resources, and the rest are fixed channel codes, result codes, URL path templates and report
 * positions. The static block runs init once when the class loads, and only if AppContext.context
 * is already set; otherwise the defaults stay until init is called explicitly. Each resource
 * getter first looks for an app resource named with a "_new" suffix and otherwise uses the
 * library's bundled resource. The URL helpers join the current PAY_BASE_URL at call time, so they
 * use whatever value init last assigned.
 */
package com.fenberen.pay.base;

import android.content.Context;

import com.tormelin.commonlib.AppContext;

import java.util.UUID;

/**
 *  对外开放，支付重要信息
 * 支付相关因子
 */
public class PayConstants{

    /**
     * 支付 appid
     */
    public static long APP_ID = 25001L;

    /**
     * 支付 密钥
     */
    public static String APP_KEY = "YOUR_PAY_APP_KEY";
    /**
     * 基础支付服务地址
     **/
    public static String PAY_BASE_URL = "https://mpay.example";
    /**
     * 基础的支付客户端接口协议版本,可以由资源配置传入新值 {@link #getChangDuPayVersion}
     */
    public static String VERSION = "101";


    /**
     * 商品ID，见 {@link #getMerchandiseId}
     */
    public static long MERCHANDISE_ID = 7757;
    /**
     * 阅读币支付ID
     */
    public static long COIN_PAY_ID = 7777201;


    /**
     * 商户ID
     */
    public static long MERCHANTID = 1001;

    /**
     * 初始化时取值为 MERCHANTID
     */
    public static long MERCHANT_ID = 1001;


    /**
     * 支付渠道，谷歌支付
     */
    public static final int PAY_CATEGORY_CODE_PLAY_BILLING = 12;
    /**
     * 支付渠道，支付宝支付
     */
    public static final int PAY_CATEGORY_CODE_ALIPAY = 3;
    /**
     * 支付渠道，微信支付
     */
    public static final int PAY_CATEGORY_CODE_WECHAT = 14;
    /**
     * 支付渠道，使用web，h5
     */
    public static final int PAY_CATEGORY_CODE_WEB = 15;
    /**
     * 支付渠道，华为支付
     */
    public static final int PAY_CATEGORY_CODE_HUAWEI = 24;

    /**
     * 支付SDK处理结果码
     */
    public static final int ERROR_CODE_NOT_SUPPORT = 1000;
    public static final int ERROR_CODE_NOT_INSTALLED = 1001;
    public static final int ERROR_CODE_ILLEGAL_ARGUMENT = 1002;

    /**
     * ExecType values for create-order results; each payment page's getExecType() must return the
     * one matching its channel, or PayBaseActivity rejects the order.
     */
    public static final int PAY_CREATE_ORDER_RESULT_EXEC_TYPE_PLAY_BILLING = 1;

    public static final int PAY_CREATE_ORDER_RESULT_EXEC_TYPE_ALIPAY = 2;

    public static final int PAY_CREATE_ORDER_RESULT_EXEC_TYPE_WECHAT = 7;

    public static int GOOGLE_RECHARGE_REQUEST_CODE = 999;

    public static long getMerchandiseId(Context context) {
        // getIdentifier returns 0 when the app defines no resource of that name and type, so the
        // override is used only when present; for example, with no "merchandise_id_new" integer
        // the bundled R.integer.merchandise_id is returned.
        int idNew = context.getResources().getIdentifier("merchandise_id_new", "integer", context.getPackageName());
        return idNew > 0 ? context.getResources().getInteger(idNew) : context.getResources().getInteger(R.integer.merchandise_id);
    }

    public static int getChangPayAppId(Context context) {
        int idNew = context.getResources().getIdentifier("PAY_APP_ID_NEW", "integer", context.getPackageName());
        return idNew > 0 ? context.getResources().getInteger(idNew) : context.getResources().getInteger(R.integer.PAY_APP_ID);
    }

    /**
     * 获取支付客户端接口协议版本
     */
    public static String getChangDuPayVersion(Context context) {
        int idNew = context.getResources().getIdentifier("client_proid_new", "string", context.getPackageName());
        // The override is read as a string, while the fallback is an integer converted with
        // String.valueOf, so an integer resource of 101 yields "101".
        return idNew > 0 ? context.getResources().getString(idNew) : String.valueOf(context.getResources().getInteger(R.integer.client_proid));
    }

    /**
     * 返回支付服务器基础地址，为外部提供服务
     */
    public static String getPayBaseUrl(Context context) {
        int idNew = context.getResources().getIdentifier("base_pay_url_new", "string", context.getPackageName());
        return idNew > 0 ? context.getResources().getString(idNew) : context.getResources().getString(R.string.base_pay_url);
    }

    /**
     * 本次进程的会话ID
     */
    public static final String SESSION_ID = UUID.randomUUID().toString();

    /**
     * IP地址
     */
    public static final int IP_ADDRESS = 0;

    /**
     * 是否经过压缩，这里没有
     */
    public static final int HAS_COMPRESSED = 0;

    public static final int DATA_FORMAT = 1;

    public static final int RETURN_DATA_FORMAT = 1;


    public static final int OS_TYPE = 0x4;

    /**
     * 签名方式
     */
    public static final int SIGN_TYPE = 0x1;

    // -----------------------------RSA公钥----------------------------------//
    public static final String RSA_PUBLIC_KEY = "e9fcb7f959934c422f6f178c608db9809a17d885f45d90351d2c1d4a5f27e83374bca21c36035208b2b24645bd72a3165449351e0e7d1783ab624b9c866ce583";


    /**
     * Format template whose first two %d take the merchant and app ids as longs and whose five %s
     * take strings; getDynamicKeyUrl prefixes it with the base URL but leaves the placeholders
     * unfilled.
     */
    public static final String PAY_DYNAMIC_KEY = "/paysdk.ashx?MerchantID=%d&AppID=%d&ParserVer=%s&Ver=%s&SessionID=%s&DynamicAppKey=%s&Sign=%s";

    public static final String PAY_EXT_REQUEST = "/paysdk.ashx?";

    public static final String MERCHANDISE_NAME = "阅币充值";

    public static final String PARSER_VER = "3";


    public static final String ALIPAY_PACKAGE_NAME = "com.alipay.android.app";

    public static final String ALIPAY_PACKAGE_NAME2 = "com.eg.android.AlipayGphone";


    /**
     * PAY_BASE_URL is read on each call, so calling this before init returns the default host.
     */
    public static String getDynamicKeyUrl() {
        return PAY_BASE_URL + PAY_DYNAMIC_KEY;
    }

    public static String getPayCommonRequestUrl() {
        return PAY_BASE_URL + PAY_EXT_REQUEST;
    }

    /**
     * 支付在分析中的位置参数
     */
    public interface ReportPosition {
        /**
         * 在主界面启动app的充值
         */
        String mainLaunch = "1";
        /**
         * 在金币商店的充值
         */
        String coinShop = "2";
        String bundleShop = "3";
        /**
         * 在阅读界面的充值
         */
        String textView = "4";
        /**
         * 在网页界面的充值
         */
        String webPage = "5";
        /**
         * 在后台返回的充值
         */
        String backgroundBack = "6";
        String textReading = "7";
    }


    public static final String PAY_DEFAULT_CONFIG_FILENAME = "defaultconfig_v3.xml";

    /**
     * 从资源中读取支付配置
     */
    public static void init(Context context) {
        // APP_ID, VERSION, PAY_BASE_URL and MERCHANDISE_ID come from resources, while MERCHANT_ID
        // is copied from the constant MERCHANTID and ignores resources.
        APP_ID = getChangPayAppId(context);
        VERSION = getChangDuPayVersion(context);
        PAY_BASE_URL = getPayBaseUrl(context);
        MERCHANT_ID = MERCHANTID;
        MERCHANDISE_ID = getMerchandiseId(context);
    }

    static {
        // A static initializer runs once per class load, so if the context is not yet set,
        // init(Context) has to be called later for the resource values to take effect.
        Context context = AppContext.context;
        if (context != null) {
            init(context);
        }
    }
}

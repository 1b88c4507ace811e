/*
 * Assembles the URL for one server action: the base host plus "/api", then ActionId, then the
 * caller's parameters in the order added, then the device and user parameters the caller did not
 * set. The base is chosen on each call, in this order: the instance's own host, then the
 * process-wide fastestHost from saveFastestHost, then NetConfig.primaryHost. Common parameters are
 * rebuilt on every buildUrl call, so a new login or screen size shows up in the next URL.
 */
package p0;

import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.CommonLib;
import com.tormelin.commonlib.common.ChannelUtil;
import com.tormelin.commonlib.common.NetConfig;
import com.tormelin.commonlib.user.UserManager;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds a request URL: host + "/api?ActionId=<id>", the caller's parameters, then the common
 * parameters that every request carries (app, language, channel, user, screen, OS, version).
 */
public class RequestBuilder {

    /**
     * Volatile, so a host saved on one thread is seen by builders on other threads. It stays null
     * until saveFastestHost runs.
     */
    private static volatile String fastestHost;
    /**
     * LinkedHashMap keeps parameters in the order they were added. Adding a key again replaces its
     * value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private String host;

    /** Requests without a host of their own go to this one from now on. */
    public static void saveFastestHost(String host) {
        fastestHost = host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public RequestBuilder addParam(String key, Object value) {
        // String.valueOf turns a null value into the text "null", so the parameter is still sent.
        params.put(key, String.valueOf(value));
        return this;
    }

    public String buildUrl(int actionId) {
        String base = host != null ? host : fastestHost != null ? fastestHost : NetConfig.primaryHost;
        Uri.Builder uri = Uri.parse(base + "/api").buildUpon().appendQueryParameter("ActionId", String.valueOf(actionId));
        for (Map.Entry<String, String> param : params.entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, String> param : commonParams().entrySet()) {
            // A caller's parameter wins over a common one with the same key. For example,
            // addParam("userid", 7) sends userid=7 once, and the logged-in user's id is dropped.
            if (!params.containsKey(param.getKey())) {
                uri.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return uri.build().toString();
    }

    private static Map<String, String> commonParams() {
        Map<String, String> common = new LinkedHashMap<>();
        android.content.Context context = CommonLib.getContext();
        // With no context, appid, langid, chl, sw and sh are left out, but userid, mt and the
        // system fields are still sent.
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            common.put("appid", context.getString(R.string.service_app_id));
            common.put("langid", String.valueOf(context.getResources().getInteger(R.integer.langid)));
            common.put("chl", ChannelUtil.getChannel(context));
            common.put("sw", String.valueOf(metrics.widthPixels));
            common.put("sh", String.valueOf(metrics.heightPixels));
        }
        UserInfoData user = UserManager.getInstance().getUserInfo();
        // With no logged-in user, userid is sent as 0.
        common.put("userid", user == null ? "0" : String.valueOf(user.userId));
        common.put("mt", "4");
        common.put("sysreleasever", Build.VERSION.RELEASE);
        common.put("syslanguage", Locale.getDefault().toLanguageTag());
        return common;
    }
}

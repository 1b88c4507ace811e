/*
 * Turns the query string of a URL into a JSON string that is sent as the single "clientinfo"
 * header. getHeadProperties copies a fixed set of query parameters into a JSONObject and renames
 * three of them. It then adds a timestamp and device build fields, and createHeaders wraps the
 * result in a header map.
 */
package com.tormelin.download;

import android.net.Uri;
import android.os.Build;

import com.tormelin.commonlib.utils.LogUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UrlChecker {
    private UrlChecker() {
    }

    public static Map<String, String> createHeaders(String url) {
        Map<String, String> headers = new HashMap<>();
        headers.put("clientinfo", getHeadProperties(url));
        return headers;
    }

    public static String getHeadProperties(String path) {
        String props = "";
        try {
            // Uri.getQuery yields the decoded query; a URL without one returns the empty string,
            // with no timestamp or build fields.
            String queryString = Uri.parse(path).getQuery();
            if (queryString == null) return props;
            String[] pairString = queryString.split("&");
            JSONObject p = new JSONObject();
            for (String item : pairString) {
                if (item == null) continue;
                // A pair without "=" or with an empty value is skipped, and only the text between
                // the first and second "=" is kept, so "a=b=c" stores "b".
                String[] sub = item.split("=");
                if (sub.length > 1) {
                    String value = sub[1];
                    String key = sub[0].toLowerCase();

                    // Matching ignores case, so "SW=1080&sh=1920" yields
                    // {"sw":"1080","sh":"1920"}; a key seen twice keeps its last value because put
                    // replaces the earlier one.
                    if ("sw".equalsIgnoreCase(key)) {
                        p.put("sw", value);
                    } else if ("sh".equalsIgnoreCase(key)) {
                        p.put("sh", value);
                    } else if ("appver".equalsIgnoreCase(key)) {
                        p.put("appver", value);
                    } else if ("corever".equalsIgnoreCase(key)) {
                        p.put("corever", value);
                    } else if ("mt".equalsIgnoreCase(key)) {
                        p.put("mt", value);
                    } else if ("x".equalsIgnoreCase(key)) {
                        p.put("x", value);
                    } else if ("appid".equalsIgnoreCase(key)) {
                        p.put("appid", value);
                    } else if ("langid".equalsIgnoreCase(key)) {
                        p.put("langid", value);
                    } else if ("chl".equalsIgnoreCase(key)) {
                        p.put("chl", value);
                    } else if ("sid".equalsIgnoreCase(key)) {
                        p.put("sid", value);
                    } else if ("guid".equalsIgnoreCase(key)) {
                        p.put("guid", value);
                    } else if ("userid".equalsIgnoreCase(key)) {
                        p.put("userid", value);
                    } else if ("device".equalsIgnoreCase(key)) {
                        p.put("device", value);
                    } else if ("utcoffset".equalsIgnoreCase(key)) {
                        p.put("utcoffset", value);
                    } else if ("idfa".equalsIgnoreCase(key)) {
                        p.put("idfa", value);
                    }

                    // These three keys are stored under other names: sysreleasever as osver,
                    // AndroidIdForDeviceGUID as androidid and syslanguage as locale.
                    if ("sysreleasever".equalsIgnoreCase(key)) {
                        p.put("osver", value);
                    }
                    if ("AndroidIdForDeviceGUID".equalsIgnoreCase(key)) {
                        p.put("androidid", value);
                    }
                    if ("syslanguage".equalsIgnoreCase(key)) {
                        p.put("locale", value);
                    }

                }
            }
            // The timestamp is the time this header is built, in milliseconds, not a value taken
            // from the URL.
            p.put("timestamp", System.currentTimeMillis());
            // A failure while encoding the device name is only logged, so the remaining fields are
            // still added.
            try {
                p.put("device2", URLEncoder.encode(Build.DEVICE, "utf-8"));
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
            p.put("build", Build.ID);

            props = p.toString();
        } catch (Throwable t) {
            LogUtils.printStackTrace(t);
        }
        return props;
    }
}

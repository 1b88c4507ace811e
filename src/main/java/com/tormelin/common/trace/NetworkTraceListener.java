/*
 * Times each step of an OkHttp call to hosts enabled in remote config and sends one analytics
 * event when the call completes. FACTORY builds a fresh listener per call, and the constructor
 * decides through mNeedRecord whether any callback does work. Each recorded callback stores the
 * elapsed-realtime time in the model's event map and appends a millisecond offset from callStart
 * to a detail string. On callEnd, generateTraceData adds server IP, header and body byte counts
 * and optionally the detail log to the model's parameters, then logs them. Resolved IPs go into a
 * static host map that every listener shares.
 */
package com.tormelin.common.trace;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.response.Response_12041;
import com.tormelin.common.RemoteConfigManager;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkTraceListener extends EventListener implements Serializable {
    private static final String TAG = "NetworkTraceListener";
    /**
     * Set in callStart; every logEvent offset is measured from it.
     */
    private long mCallStartNanos;
    private String mRequestUrl = "";
    private String mServerIp = "";//服务端IP
    private long mRequestHeaderLength = 0;//请求头长度
    private long mRequestBodyLength = 0;//请求体长度
    private long mResponseHeaderLength = 0;//响应头长度
    private long mResponseBodyLength = 0;//响应体长度
    private NetworkTraceModel mNetworkTraceModel = new NetworkTraceModel();
    /**
     * These boxed flags are assigned in the constructor before any callback can unbox them.
     */
    private Boolean mNeedRecord;//是否需要记录
    private Boolean mNeedDetail;//是否需要详细日志
    private Boolean mIsGet;//是否GET请求
    private String mRequestId = "";
    /**
     * Shared by every listener, so recorded calls get increasing ids starting at 0 for the life of
     * the process.
     */
    private static AtomicInteger mNextRequestId = new AtomicInteger(0);
    private StringBuilder mDetailLogBuilder;//详细日志
    /**
     * Filled by dnsEnd and read by generateTraceData when a call performed no DNS lookup of its
     * own, such as on a reused pooled connection.
     */
    private static final ConcurrentHashMap<String, String> cachedServerIpMap = new ConcurrentHashMap<>();

    private void saveAndLogEvent(String eventName) {
        // Keyed by event name, so an event that fires twice (for example connectStart after a
        // connectFailed retry) keeps only its latest time, while the detail log keeps both
        // entries.
        mNetworkTraceModel.getNetworkEventsMap().put(eventName, SystemClock.elapsedRealtime());
        logEvent(eventName);
    }

    private void logEvent(String eventName) {
        long nowNanos = System.nanoTime();
        // The value is in nanoseconds despite its name; 12,345,678 ns becomes 12.345678 ms and is
        // written as "12.346-<event>;".
        long nowMs = (nowNanos - mCallStartNanos) ;
        double nowMsFormat = nowMs / 1000000.0;
        String temp = String.format("%.3f-%s", nowMsFormat, eventName);
        mDetailLogBuilder.append(temp).append(";");
    }

    private NetworkTraceListener(HttpUrl url) {
        mNeedRecord = false;
        mNeedDetail = false;
        mIsGet = false;

        mRequestUrl = url.toString();
        mDetailLogBuilder = new StringBuilder();

        // Recording is enabled only when the config exists, is enabled, and the full URL string
        // contains one of the listed entries anywhere. The first match sets the detail flag and
        // stops the search.
        Response_12041.ApiNetworkTrace apiNetworkTrace = RemoteConfigManager.getInstance().getApiNetworkTrace();
        if (apiNetworkTrace != null && apiNetworkTrace.enable) {
            for (String item : apiNetworkTrace.hostList) {
                if (mRequestUrl.contains(item)) {
                    mNeedRecord = true;
                    mNeedDetail = apiNetworkTrace.needDetail;
                    return;
                }
            }
        }
    }

    @Override
    public void callStart(@NonNull Call call) {
        super.callStart(call);
        if (!mNeedRecord) {
            return;
        }
        // Only recorded calls take an id from the shared counter.
        mRequestId = String.valueOf(mNextRequestId.getAndIncrement());
        mCallStartNanos = System.nanoTime();
        String method = call.request().method();
        // Case-sensitive; the result is later passed to generateTraceItemMap.
        mIsGet = method.equals("GET");

        mNetworkTraceModel.setId(mRequestId);
        mNetworkTraceModel.setTimestamp(System.currentTimeMillis());
        mNetworkTraceModel.setUrl(mRequestUrl);
        saveAndLogEvent(NetworkTraceModel.CALL_START);
    }

    @Override
    public void callEnd(@NonNull Call call) {
        super.callEnd(call);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.CALL_END);
        // A report is produced only here, so calls that end in callFailed are never reported.
        generateTraceData();
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        super.callFailed(call, ioe);
        if (!mNeedRecord) {
            return;
        }
    }

    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String str, @NonNull List<InetAddress> inetAddressList) {
        super.dnsEnd(call, str, inetAddressList);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.DNS_END);
        try {
            // Only the first resolved address is kept. Any exception in this block is swallowed so
            // tracing cannot disturb the call.
            if (inetAddressList.size() > 0) {
                InetAddress inetAddress = inetAddressList.get(0);
                mServerIp = inetAddress.getHostAddress();
                HttpUrl httpUrl = call.request().url();
                setServerIp(httpUrl.host(), mServerIp);
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String str) {
        super.dnsStart(call, str);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.DNS_START);
    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.REQUEST_BODY_END);
        // OkHttp reports the number of request body bytes written.
        mRequestBodyLength = byteCount;
    }

    @Override
    public void requestBodyStart(@NonNull Call call) {
        super.requestBodyStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.REQUEST_BODY_START);
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        super.requestHeadersEnd(call, request);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.REQUEST_HEADERS_END);
        // OkHttp's estimate of the encoded header size.
        mRequestHeaderLength = request.headers().byteCount();
    }

    @Override
    public void requestHeadersStart(@NonNull Call call) {
        super.requestHeadersStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.REQUEST_HEADERS_START);
    }

    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.RESPONSE_BODY_END);
        mResponseBodyLength = byteCount;
    }

    @Override
    public void responseBodyStart(@NonNull Call call) {
        super.responseBodyStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.RESPONSE_BODY_START);
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        super.responseHeadersEnd(call, response);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.RESPONSE_HEADERS_END);
        mResponseHeaderLength = response.headers().byteCount();
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        super.responseHeadersStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.RESPONSE_HEADERS_START);
    }

    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol, @NonNull IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (!mNeedRecord) {
            return;
        }
        // OkHttp may then try another route, and that route's connectStart and connectEnd
        // overwrite the earlier times in the event map.
        saveAndLogEvent(NetworkTraceModel.CONNECT_FAILED);
    }

    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        super.connectionAcquired(call, connection);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.CONNECTION_ACQUIRED);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.CONNECTION_RELEASED);
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.CONNECT_END);
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.CONNECT_START);

    }

    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.SECURE_CONNECT_END);
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        super.secureConnectStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveAndLogEvent(NetworkTraceModel.SECURE_CONNECT_START);
    }


    // 生成埋点数据
    private void generateTraceData() {
        Map<String, Object> reportParam = mNetworkTraceModel.generateTraceItemMap(mIsGet);
        // When the model yields no entries, nothing is sent.
        if (reportParam.isEmpty()) {
            return;
        }

        // For a host that was never resolved, the cache returns null and IP is reported as null.
        // An unparsable URL gives a null host, which getServerIp turns into "".
        if (TextUtils.isEmpty(mServerIp) && !TextUtils.isEmpty(mRequestUrl)) {
            Uri uri = Uri.parse(mRequestUrl);
            final String host = uri.getHost();
            mServerIp = getServerIp(host);
        }
        reportParam.put("IP", mServerIp);
        reportParam.put("RequestHeaderLength", mRequestHeaderLength);
        reportParam.put("RequestBodyLength", mRequestBodyLength);
        reportParam.put("ResponseHeaderLength", mResponseHeaderLength);
        reportParam.put("ResponseBodyLength", mResponseBodyLength);
        if (mNeedDetail) {
            // The detail string can hold several entries for one event name, unlike the event map.
            reportParam.put("DetailLog", mDetailLogBuilder.toString());
        }

        Analytics.logEvent("apiNetworkTrace", reportParam);
    }

    /**
     * OkHttp calls this once per call, so instance fields belong to a single call; only the id
     * counter and the IP cache are shared.
     */
    public static final EventListener.Factory FACTORY = new EventListener.Factory() {
        @Override
        public EventListener create(Call call) {
            return new NetworkTraceListener(call.request().url());
        }
    };

    private synchronized void setServerIp(String host, String ip) {
        // ConcurrentHashMap rejects null values, so a null IP is skipped instead of throwing.
        if (ip == null) {
            return;
        }
        cachedServerIpMap.put(host, ip);
    }

    private synchronized String getServerIp(String host) {
        try {
            // ConcurrentHashMap.get throws NullPointerException for a null host; that is caught
            // below and yields "".
            String ip = cachedServerIpMap.get(host);
            return ip;
        } catch (Exception ignored) {
            return "";
        }
    }
}

/*
 * Records, for each OkHttp call, the time of every network event and the header and body byte
 * counts, then passes a summary map to a listener held by AppContextHolder when the call ends.
 * FACTORY builds one listener per call, so the instance fields hold a single call's state. A
 * static counter assigns request ids, and a static map shared by all instances remembers a
 * resolved address per host. Every event callback goes through saveEvent, which stores an
 * elapsed-realtime timestamp in the model's event map and appends the milliseconds since callStart
 * to a detail log. callFailed records nothing, so only calls that reach callEnd are reported.
 */
package com.tormelin.control.network;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.common.trace.NetworkTraceModel;
import com.tormelin.control.start.AppContextHolder;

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

/**
 * NetworkTraceListener extends EventListener.
 * For OkHttpClient to add listener use:
 *
 *  new okhttp3.OkHttpClient.Builder()
 *             .eventListenerFactory(NetworkTraceListener.FACTORY)
 *             .build();
 */
public class NetworkTraceListener extends EventListener implements Serializable {
    private static final String TAG = "NetworkTraceListener";
    /**
     * Shared by all listeners. Ids start at 0 and increase by one for each callStart in the
     * process.
     */
    private static AtomicInteger mNextRequestId = new AtomicInteger(0);
    /**
     * Maps host to the first address from its last DNS result, so a call that saw no dnsEnd of its
     * own can still report an IP.
     */
    private static final ConcurrentHashMap<String, String> cachedServerIpMap = new ConcurrentHashMap<>();
    private NetworkTraceModel mNetworkTraceModel;
    private long mCallStartNanos;
    private StringBuilder mDetailLogBuilder;
    private String mRequestId = "";
    private String mRequestUrl = "";
    private String mServerIp = "";
    private Boolean mIsGet = false;
    private long mRequestHeaderLength = 0;
    private long mRequestBodyLength = 0;
    private long mResponseHeaderLength = 0;
    private long mResponseBodyLength = 0;

    /**
     * OkHttp asks this factory for a new listener for each call; the URL comes from that call's
     * request.
     */
    public static final EventListener.Factory FACTORY = new EventListener.Factory() {
        /**
         * @param call Call。
         * @return 返回新的事件监听器实例。
         */
        @Override
        public EventListener create(Call call) {
            return new NetworkTraceListener(call.request().url());
        }
    };


    private void generateTraceData() {
        // The model builds the map according to whether the call was a GET. An empty map means
        // nothing is reported, and no later step runs.
        Map<String, Object> traceMap = mNetworkTraceModel.generateTraceItemMap(mIsGet);
        if (traceMap.isEmpty()) {
            return;
        }
        // Falls back to the shared cache by the URL's host. An uncached host gives a null IP. A
        // null host makes the map lookup throw, and getServerIp turns that into "".
        if (TextUtils.isEmpty(mServerIp) && !TextUtils.isEmpty(mRequestUrl)) {
            String host = Uri.parse(mRequestUrl).getHost();
            mServerIp = getServerIp(host);
        }
        traceMap.put("IP", mServerIp);
        traceMap.put("RequestHeaderLength", mRequestHeaderLength);
        traceMap.put("RequestBodyLength", mRequestBodyLength);
        traceMap.put("ResponseHeaderLength", mResponseHeaderLength);
        traceMap.put("ResponseBodyLength", mResponseBodyLength);
        // The log holds entries like "12.346-<event>;" in the order the events arrived.
        traceMap.put("DetailLog", mDetailLogBuilder.toString());
        if (AppContextHolder.getInstance().getNetworkListener() != null) {
            AppContextHolder.getInstance().getNetworkListener().onResult(traceMap);
        }

    }


    private synchronized String getServerIp(String host) {
        try {
            return cachedServerIpMap.get(host);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取距离调用开始时间 直至 现在的耗时
     *
     * @param event 事件
     */
    private void recordDetailLog(String event) {
        // Nanoseconds become milliseconds with three decimals: 12,345,678 ns is formatted as
        // 12.346.
        long cost = System.nanoTime() - mCallStartNanos;
        mDetailLogBuilder
                .append(String.format("%.3f-%s", cost / 1000000d, event))
                .append(";");
    }

    private void saveEvent(String event) {
        // The event map is keyed by name, so a repeated event such as a second connectStart
        // overwrites the first timestamp, while the detail log keeps both. The map uses
        // elapsedRealtime; the log uses nanoTime relative to callStart.
        mNetworkTraceModel.getNetworkEventsMap().put(event, SystemClock.elapsedRealtime());
        recordDetailLog(event);
    }

    /**
     * Call End.
     *
     * @param call Call。
     */
    @Override
    public void callEnd(@NonNull Call call) {
        super.callEnd(call);
        // CALL_END is saved before the map is built, so it appears in both the event map and the
        // detail log.
        saveEvent(NetworkTraceModel.CALL_END);
        generateTraceData();
    }


    /**
     * Call Start.
     *
     * @param call Call。
     */
    @Override
    public void callStart(@NonNull Call call) {
        super.callStart(call);
        // The id and the start time for the detail log are set here, not in the constructor, so
        // every logged offset is measured from callStart.
        mRequestId = String.valueOf(mNextRequestId.getAndIncrement());
        mCallStartNanos = System.nanoTime();
        // A case-sensitive comparison with the method string on the request.
        mIsGet = call.request().method().equals("GET");
        mNetworkTraceModel.setId(mRequestId);
        mNetworkTraceModel.setTimestamp(System.currentTimeMillis());
        mNetworkTraceModel.setUrl(mRequestUrl);
        saveEvent(NetworkTraceModel.CALL_START);
    }

    /**
     * Connect End.
     *
     * @param call     Call。
     * @param inetSocketAddress inet 地址。
     * @param proxy    代理。
     * @param protocol 协议。
     */
    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        saveEvent(NetworkTraceModel.CONNECT_END);
    }

    /**
     * Connect Failed.
     *
     * @param call     Call。
     * @param inetSocketAddress inet 地址。
     * @param proxy    代理。
     * @param protocol 协议。
     * @param ioe      异常。
     */
    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol, @NonNull IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        saveEvent(NetworkTraceModel.CONNECT_FAILED);
    }


    /**
     * Connect Start.
     *
     * @param call     Call。
     * @param inetSocketAddress Inet地址。
     * @param proxy    代理。
     */
    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        saveEvent(NetworkTraceModel.CONNECT_START);
    }

    /**
     * 连接 acquired。
     *
     * @param call  调用。
     * @param connection 连接。
     */
    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        super.connectionAcquired(call, connection);
        saveEvent(NetworkTraceModel.CONNECTION_ACQUIRED);
    }

    /**
     * 连接 Released。
     *
     * @param call  调用。
     * @param connection 连接。
     */
    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        saveEvent(NetworkTraceModel.CONNECTION_RELEASED);
    }

    /**
     * Dns End.
     *
     * @param call     Call。
     * @param domainName   域名。
     * @param inetAddressList inet 地址列表。
     */
    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        saveEvent(NetworkTraceModel.DNS_END);
        try {
            if (inetAddressList.size() > 0) {
                // Only the first resolved address is used. It is cached under the request URL's
                // host, not under the domainName argument.
                mServerIp = inetAddressList.get(0).getHostAddress();
                setServerIp(call.request().url().host(), mServerIp);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Dns 开始。
     *
     * @param call     调用。
     * @param domainName 域名。
     */
    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        super.dnsStart(call, domainName);
        saveEvent(NetworkTraceModel.DNS_START);
    }

    /**
     * （即post请求） Request Body End.
     */
    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        saveEvent(NetworkTraceModel.REQUEST_BODY_END);
        // byteCount is the number of request body bytes OkHttp reports as written.
        mRequestBodyLength = byteCount;
    }

    /**
     * （即post请求） Request Body Start.
     */
    @Override
    public void requestBodyStart(@NonNull Call call) {
        super.requestBodyStart(call);
        saveEvent(NetworkTraceModel.REQUEST_BODY_START);
    }

    /**
     * Request Headers End.
     *
     * @param call    值。
     * @param request Request。
     */
    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        super.requestHeadersEnd(call, request);
        saveEvent(NetworkTraceModel.REQUEST_HEADERS_END);
        // Uses the header byte count OkHttp's Headers.byteCount reports for the headers actually
        // sent.
        mRequestHeaderLength = request.headers().byteCount();
    }

    /**
     * Request Headers Start.
     *
     * @param call 调用。
     */
    @Override
    public void requestHeadersStart(@NonNull Call call) {
        super.requestHeadersStart(call);
        saveEvent(NetworkTraceModel.REQUEST_HEADERS_START);
    }


    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        saveEvent(NetworkTraceModel.RESPONSE_BODY_END);
        // Stores the response body byte count OkHttp reports when the body has been read.
        mResponseBodyLength = byteCount;
    }


    /**
     *  Response Body Start.
     *
     * @param call 调用。
     */
    @Override
    public void responseBodyStart(@NonNull Call call) {
        super.responseBodyStart(call);
        saveEvent(NetworkTraceModel.RESPONSE_BODY_START);
    }

    /**
     * Response Headers End.
     *
     * @param call              Call。
     * @param cachedResponse Response。
     */
    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response cachedResponse) {
        super.responseHeadersEnd(call, cachedResponse);
        saveEvent(NetworkTraceModel.RESPONSE_HEADERS_END);
        // Despite its name, cachedResponse is the response whose headers just arrived.
        mResponseHeaderLength = cachedResponse.headers().byteCount();
    }

    /**
     * Response Headers Start.
     *
     * @param call Call。
     */
    @Override
    public void responseHeadersStart(@NonNull Call call) {
        super.responseHeadersStart(call);
        saveEvent(NetworkTraceModel.RESPONSE_HEADERS_START);
    }

    /**
     * Secure端 Connect End.
     *
     * @param call   Call。
     * @param handshake 握手信息。
     */
    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        saveEvent(NetworkTraceModel.SECURE_CONNECT_END);
    }

    /**
     * Secure端 Connect Start.
     *
     * @param call Call。
     */
    @Override
    public void secureConnectStart(@NonNull Call call) {
        super.secureConnectStart(call);
        saveEvent(NetworkTraceModel.SECURE_CONNECT_START);
    }

    /**
     * Call Failed.
     *
     * @param call Call。
     * @param ioe   异常。
     */
    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        // Saves no event and builds no trace, so a failed call is reported only if callEnd also
        // runs.
        super.callFailed(call, ioe);
    }

    /**
     * 构造一个新的Event Listener 。
     *
     * @param uri uri 。
     */
    private NetworkTraceListener(HttpUrl uri) {
        mNetworkTraceModel = new NetworkTraceModel();
        // The URL is fixed from the request the call was created with and is copied into the model
        // at callStart.
        mRequestUrl = uri.toString();
        mDetailLogBuilder = new StringBuilder();
    }

    /**
     * A null address is ignored; a later DNS result for the same host overwrites the earlier one.
     */
    private synchronized void setServerIp(String host, String ip) {
        if (ip == null) {
            return;
        }
        cachedServerIpMap.put(host, ip);
    }
}

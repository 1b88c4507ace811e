/*
 * Decorates another HttpRequest, forwarding get and post to it. A retry runs when the first
 * attempt throws or returns null, or always when DownloadFactory.FORCE_RETRY is set. In that case
 * the URL's host is swapped using DownloadFactory.URL_RETRY_MAP and the request is sent once more.
 * The caller's headers map is written to during a retry, so it must be mutable.
 */
package com.tormelin.download;

import android.net.Uri;

import com.tormelin.common.data.RequestData;
import com.tormelin.commonlib.utils.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class HttpProxyRequest implements HttpRequest {
    private HttpRequest httpRequest;

    public HttpProxyRequest(HttpRequest httpRequest){
        this.httpRequest = httpRequest;
    }

    private InputStream execute(String method, String url, Map<String, String > headers,
                                String mimeType, RequestData data) throws IOException{

        // Remains null unless a replacement host was found in the map.
        String successUrl = null;
        InputStream in = null;
        IOException e = null;
        try {
            in = executeImpl(method, url, headers, mimeType, data);
        } catch (IOException tmp) {
            e = tmp;
        }

        // 请求失败或强制重试时，按替换表换用备用主机
        if (in == null || DownloadFactory.FORCE_RETRY) {
            for (Map.Entry<String, String> entry : DownloadFactory.URL_RETRY_MAP.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if ((url.startsWith(HTTPS_HEAD + key)) || (url.startsWith(HTTP_HEAD + key))) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    // A URL with nothing after its host keeps nothing after the new one.
                    int path = url.indexOf("/", 8);
                    successUrl = scheme + DIVIDER_HTTP_HOST + value + (path < 0 ? "" : url.substring(path));
                    break;
                }
            }

            // No retry happens if nothing matched or the new URL equals the old one, ignoring
            // case.
            if (successUrl != null && !successUrl.equalsIgnoreCase(url)) {
                final Uri uri = Uri.parse(url);
                // Keeps the original host name in the Host header while the request goes to the
                // replacement address.
                headers.put("Host", uri.getHost());
                if (DownloadFactory.FORCE_RETRY) {
                    final Uri forceUri = Uri.parse(successUrl);
                    // Android's Uri.getPort gives -1 when the URL has no explicit port, so this
                    // value can read like "a.example.com:-1".
                    headers.put("oldHost", uri.getHost() + ":" + uri.getPort());
                    headers.put("replaceHost", forceUri.getHost() + ":" + forceUri.getPort());
                    DebugLog.print("URL_RETRY=" + url + "--->" + successUrl);
                }

                // The retry's own outcome is returned or thrown; the first error is dropped, and a
                // first stream (FORCE_RETRY) is closed.
                if (in != null) {
                    in.close();
                }
                // Exceptions from the retry propagate to the caller.
                return executeImpl(method, successUrl, headers, mimeType, data);
            }
        }

        // The first attempt's error is rethrown only when no retry was made.
        if (e != null) {
            throw e;
        }

        return in;
    }


    private InputStream executeImpl(String method, String url, Map<String, String > headers,
                                    String mimeType, RequestData data) throws IOException {

        // Dispatch compares the method string exactly against "Get" or "Post"; anything else fails
        // as an IOException.
        switch (method) {
            case HttpRequest.METHOD_GET:
                return httpRequest.get(url, headers);
            case HttpRequest.METHOD_POST:
                return httpRequest.post(url, headers, mimeType, data);
            default:
                throw new IOException("Unsupport method:" + method);
        }
    }


    /**
     * 发送GET请求
     *
     * @param sUrl : 请求路径
     */
    @Override
    public InputStream get(String sUrl,Map<String,String> headers) throws IOException{
        return execute(HttpRequest.METHOD_GET, sUrl, headers,null,null);
    }

    /**
     * 发送POST请求
     *
     * @param sUrl : 请求路径
     */
    @Override
    public InputStream post(String sUrl, Map<String,String> headers,String mimeType, RequestData data) throws IOException{
        return execute(HttpRequest.METHOD_POST, sUrl,headers,mimeType, data);
    }

    /**
     * These scheme prefixes are used in execute's host-prefix matching and URL rebuild.
     */
    public static final String HTTPS_HEAD = "https://";
    public static final String HTTP_HEAD = "http://";
    public static final String DIVIDER_HTTP_HOST = "://";
    public static final String TAG = "HttpProxyRequest";
}

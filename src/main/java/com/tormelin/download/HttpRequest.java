/*
 * The contract for request backends: each call returns the response body as a stream or throws.
 * The two method-name constants are matched by HttpProxyRequest when it dispatches a retry.
 */
package com.tormelin.download;

import com.tormelin.common.data.RequestData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

interface HttpRequest {
    String METHOD_GET = "Get";
    String METHOD_POST =  "Post";

    /**
     * 发送GET请求
     *
     * @param sUrl : 请求路径
     */
    InputStream get(String sUrl, Map<String,String> headers) throws IOException;

    /**
     * 发送POST请求
     *
     * @param sUrl : 请求路径
     */
    InputStream post(String sUrl, Map<String,String> headers, String mimeType, RequestData ins) throws IOException;
}

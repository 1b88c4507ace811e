/*
 * Sends HTTP GET and POST requests through the shared OkHttpClient held by OkhttpManager and
 * returns the response body as a stream. Both public methods build a Request with createRequest,
 * which turns the passed map into the request headers. They then pass it to open, which runs the
 * call synchronously. open either returns the body stream or throws ConnectException with the
 * status code, a JSON error summary and the URL.
 */
package com.tormelin.download;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tormelin.common.data.RequestData;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequest implements HttpRequest {

    public static final String TAG = "OkHttpRequest";

    @Override
    public InputStream get(String aUrl, Map<String, String> headers) throws IOException {
        return open(createRequest(aUrl, headers));
    }

    @Override
    public InputStream post(String aUrl, Map<String, String> aParams, String postBodyType, RequestData aRequestData) throws IOException {
        // With no request data, an empty body typed with postBodyType is posted, so the request
        // still goes out as POST rather than GET.
        if (aRequestData == null) {
            byte[] byteData = "".getBytes();
            RequestBody requestBody = RequestBody.create(MediaType.parse(postBodyType), byteData);
            return open(createRequest(aUrl, aParams, requestBody));
        }
        // A content type set on the request data wins over postBodyType, jsonData wins over
        // byteData, and a null byteData is sent as an empty body.
        String contentType;
        if (!TextUtils.isEmpty(aRequestData.contentType)) {
            contentType = aRequestData.contentType;
        } else {
            contentType = postBodyType;
        }
        RequestBody requestBody = null;
        MediaType utf8Type = MediaType.parse(contentType);

        if (!TextUtils.isEmpty(aRequestData.jsonData)) {
            requestBody = RequestBody.create(aRequestData.jsonData, utf8Type);
        } else {
            byte[] byteData = aRequestData.byteData;
            if (byteData == null) {
                byteData = "".getBytes();
            }

            requestBody = RequestBody.create(byteData, utf8Type);
        }
        return open(createRequest(aUrl, aParams, requestBody));
    }

    private Request createRequest(String aUrl, Map<String, String> aParams) {
        return createRequest(aUrl, aParams, null);
    }

    private Request createRequest(String aUrl, Map<String, String> aParams, RequestBody requestBody) {
        // A non-null body makes the request a POST, otherwise it is a GET; HttpUrl.get throws
        // IllegalArgumentException for a malformed or non-http(s) URL.
        HttpUrl httpUrl = HttpUrl.get(aUrl);
        Request.Builder builder = new Request.Builder();
        if (requestBody != null) {
            builder.post(requestBody);
        } else {
            builder.get();
        }

        builder.headers(Headers.of(aParams)).url(httpUrl);
        Request request = builder.build();
        return request;
    }

    private InputStream open(Request request) throws IOException {
        Response response = execute(OkhttpManager.getInstance().getOkHttpClient(), request);
        // A non-success status builds a JSON map holding the status message and, when it is not
        // empty, the response text under the key "boby"; for example, a 404 with body missing
        // gives code 404 and {"message":"Not Found","boby":"missing"}.
        if (response == null || !response.isSuccessful()) {
            int code = response == null ? -1 : response.code();
            String msg = response == null ? "" : response.message();
            String body = response == null ? "" : response.body().string();
            Map<String, String> errorBody = new HashMap<String, String>();
            errorBody.put("message", msg);
            if (!TextUtils.isEmpty(body)) {
                errorBody.put("boby", body);
            }
            String json = JSON.toJSONString(errorBody);
            throw new ConnectException(code, json, request.url().toString());

        } else {
            // The returned stream belongs to the open response, so the caller reads it to the end
            // and closes it.
            return response.body().byteStream();
        }
    }

    private static Response execute(OkHttpClient client, Request request) throws IOException {
        Call call = client.newCall(request);
        Response response = call.execute();
        return response;
    }
}

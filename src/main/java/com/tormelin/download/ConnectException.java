/*
 * An IOException that also carries the HTTP status code and the URL of the failed request, so a
 * handler that catches IOException receives it and can read both.
 */
package com.tormelin.download;

import java.io.IOException;

/**
 * A response with a non-2xx status.
 */
public class ConnectException extends IOException {

    private final int code;
    private final String url;

    public ConnectException(int code, String message, String url) {
        super(message);
        this.code = code;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}

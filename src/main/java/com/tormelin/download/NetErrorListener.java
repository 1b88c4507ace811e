/*
 * Callback that receives the URL and the exception of a failed network request.
 */
package com.tormelin.download;

public interface NetErrorListener {

    void onNetError(String url, Exception e);
}

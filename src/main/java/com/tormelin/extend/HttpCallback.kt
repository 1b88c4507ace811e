/*
 * Receives a request's parsed answer, or an error code with an optional cause.
 */
package com.tormelin.extend

/**
 * Told the answer of an HttpHelper request, on the main thread.
 */
interface HttpCallback<T> {

    fun onPulled(data: T?)

    fun onError(errorCode: Int, throwable: Throwable?)
}

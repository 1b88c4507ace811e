/*
 * Builds one-shot requests for ContentPuller. newRequest gives a Request, setResponseClass
 * re-types it to the answer's item class, and setUrl and setCallback fill it in. send then hands
 * the URL, a listener and a ClassParser to ContentPuller.getInstance().pullData.
 */
package com.tormelin.extend

import com.tormelin.beandata.base.BaseData
import j0.ContentPuller
import p0.ClassParser
import x.PullListener

/**
 * Requests for the screens, through the app's puller (which keeps each answer in its cache):
 * newRequest() gives a request to fill and send.
 */
class HttpHelper private constructor() {

    companion object {
        private val INSTANCE = HttpHelper()

        fun getInstance(): HttpHelper = INSTANCE
    }

    fun newRequest(): Request<Any> = Request()

    class Request<T> internal constructor() {
        private var responseClass: Class<*>? = null
        private var url: String? = null
        private var callback: HttpCallback<BaseData<T>>? = null

        /** The class of the answer's ResponseObject items. */
        @Suppress("UNCHECKED_CAST")
        fun <R> setResponseClass(type: Class<R>): Request<R> {
            responseClass = type
            // Returns the same object cast to the new type, so call this before setCallback; a
            // callback set earlier was typed for the old item class.
            return this as Request<R>
        }

        fun setUrl(url: String): Request<T> = apply { this.url = url }

        /** The action the request asks for; its URL already names it. */
        fun setRequestCode(code: Int): Request<T> = this

        /** The puller keeps every answer in its cache and serves it while fresh, so every request uses it. */
        fun setUseCache(use: Boolean): Request<T> = this

        fun setCallback(callback: HttpCallback<BaseData<T>>): Request<T> = apply { this.callback = callback }

        @Suppress("UNCHECKED_CAST")
        fun send() {
            // The callback is read when send runs, so a later setCallback on this request does not
            // change where this answer goes.
            val answer = callback
            ContentPuller.getInstance().pullData(url, object : PullListener<BaseData<T>> {
                override fun onPulled(key: String?, data: BaseData<T>?) {
                    answer?.onPulled(data)
                }

                override fun onError(key: String?, errorCode: Int) {
                    // The puller reports only a code, so the throwable passed on is always null.
                    answer?.onError(errorCode, null)
                }
            }, ClassParser(responseClass as Class<T>))
        }
    }
}

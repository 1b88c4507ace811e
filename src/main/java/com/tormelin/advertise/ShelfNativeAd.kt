/*
 * Declares a single method, dispose, and nothing to load or show.
 */
package com.tormelin.advertise

/** A native ad on the bookshelf. */
interface ShelfNativeAd {
    fun dispose()
}

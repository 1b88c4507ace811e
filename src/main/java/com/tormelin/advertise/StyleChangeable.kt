/*
 * Receives each style change as a plain int rather than an enum.
 */
package com.tormelin.advertise

/** An ad view that follows the reader's day (1) or night style. */
interface StyleChangeable {
    fun onStyleChange(style: Int)
}

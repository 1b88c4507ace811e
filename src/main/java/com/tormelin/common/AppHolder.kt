/*
 * Holds the Application for Kotlin code; reading it before init throws
 * UninitializedPropertyAccessException.
 */
package com.tormelin.common

import android.app.Application

/** The application, for Kotlin code of the common module. */
object AppHolder {

    lateinit var application: Application
        private set

    fun init(app: Application) {
        application = app
    }
}

/*
 * Logs the key names of a request's extras bundle and does nothing else; a null bundle logs
 * nothing.
 */
package com.tormelin.maxadvertise

import android.os.Bundle
import com.tormelin.commonlib.utils.LogUtil

/** What a request's extras ask of MAX; the SDK here takes no targeting, so they are logged. */
internal object MaxExtrasHelper {

    fun handleExtras(extras: Bundle?) {
        if (extras != null) {
            LogUtil.info("MAX request extras: " + extras.keySet())
        }
    }
}

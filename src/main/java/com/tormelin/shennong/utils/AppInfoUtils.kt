/*
 * Reads msgTimeout from the loaded config; a missing key, or a value that is not an Int such as
 * 1.5, gives 0.
 */
package com.tormelin.shennong.utils

import com.tormelin.shennong.config.SnServerConfig

object AppInfoUtils {

    /** The configured block-message timeout (ms); negative asks for blocked-stack reports. */
    @JvmStatic
    fun getBlockMessageTimeout(): Int = SnServerConfig.getConfigByKey("msgTimeout") as? Int ?: 0
}

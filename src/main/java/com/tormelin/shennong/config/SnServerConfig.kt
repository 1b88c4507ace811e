/*
 * Keeps the app's identity fields and the last loaded monitor config. Saving an app id triggers
 * SnNetworHelper.requestConfig, which fetches the config and passes it to load. load swaps the
 * config map under the object's lock and then notifies listeners.
 */
package com.tormelin.shennong.config

import com.tormelin.shennong.SnNetworHelper
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's identity for Shennong and the monitor config that SnNetworHelper.requestConfig loads.
 */
object SnServerConfig {

    var appId: String? = null
    var language: String? = null
    var channel: String? = null
    var userId: String? = null

    /** Main-thread message time (ms) on an ad page above which ads are closed; 0 = off. */
    @Volatile var adsDuration = 0
    @Volatile var isConfigLoaded = false
    @Volatile var anrHappenInfo: Any? = null

    /**
     * Guarded by the object's lock; every load replaces all its keys.
     */
    private val config = HashMap<String, Any?>()
    private val listeners = CopyOnWriteArrayList<IMatrixConfigListener>()

    /** The monitor config is per app, so the app's id loads it again. */
    fun saveAppId(id: String?) { appId = id; SnNetworHelper.requestConfig() }
    fun saveLanguage(lang: String?) { language = lang }
    fun saveChannel(ch: String?) { channel = ch }
    fun saveUserId(id: String?) { userId = id }

    @Synchronized
    fun getConfigByKey(key: String): Any? = config[key]

    fun addListener(listener: IMatrixConfigListener) {
        listeners.add(listener)
    }

    /** Takes a loaded config; the first load tells onLoaded, later ones onChanged. */
    fun load(json: JSONObject) {
        synchronized(this) {
            config.clear()
            // Keys missing from the new JSON disappear; values keep their org.json types, e.g. a
            // nested object stays a JSONObject.
            for (key in json.keys()) config[key] = json.get(key)
            // A missing or unparsable adsDuration gives 0, which turns the ad check off.
            adsDuration = json.optInt("adsDuration", 0)
            anrHappenInfo = json.opt("anrHappenInfo")
        }
        val first = !isConfigLoaded
        isConfigLoaded = true
        // Listeners run outside the lock, so other threads can read the config while they work.
        for (listener in listeners) if (first) listener.onLoaded() else listener.onChanged()
    }
}

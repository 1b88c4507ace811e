/*
 * Keeps one state observer per type under the object's lock, and builds server URLs for interface
 * call type 1, id 10001.
 */
package com.tormelin.commonlib.commonInterface

import interfaceparam.InterfaceParams
import p0.RequestBuilder

/**
 * The state observers of the app, one per kind, and the common interface calls.
 */
object CommonInterfaceManager {

    private val observers = HashMap<Int, StateObserver>()

    @Synchronized
    fun registStateObserver(type: Int, observer: StateObserver) {
        // Registering the same type again replaces its observer.
        observers[type] = observer
    }

    @Synchronized
    fun notifyState(type: Int, state: Int) {
        // If no observer is registered for the type, the state is dropped.
        observers[type]?.onStateChanged(state)
    }

    /**
     * Type 1, id 10001 builds the server URL of the action in params.data from params.input and
     * puts it into params.data; 0 when done, -1 for any other call.
     */
    fun CommonInterfaceID(type: Int, id: Int, params: InterfaceParams): Int {
        val action = params.data as? Int
        if (type != 1 || id != 10001 || action == null) {
            return -1
        }
        val builder = RequestBuilder()
        params.input?.forEach { (key, value) -> builder.addParam(key, value) }
        // On success, data turns from the action number into the built URL string; a null input
        // adds no parameters.
        params.data = builder.buildUrl(action)
        return 0
    }
}

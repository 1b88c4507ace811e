package com.tormelin.commonlib.commonInterface

/**
 * The state observers of the app, one per kind.
 */
object CommonInterfaceManager {

    private val observers = HashMap<Int, StateObserver>()

    @Synchronized
    fun registStateObserver(type: Int, observer: StateObserver) {
        observers[type] = observer
    }

    @Synchronized
    fun notifyState(type: Int, state: Int) {
        observers[type]?.onStateChanged(state)
    }
}

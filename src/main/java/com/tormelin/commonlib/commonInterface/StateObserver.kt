/*
 * Receives the state changes of one type from CommonInterfaceManager.notifyState.
 */
package com.tormelin.commonlib.commonInterface

/** Told when the app state of its kind changes. */
interface StateObserver {
    fun onStateChanged(state: Int)
}

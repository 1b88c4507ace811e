/*
 * Receives string data; AppContextHolder stores one instance for the control module.
 */
package com.tormelin.control.function;

public interface FunctionListener {

    void onData(String data);
}

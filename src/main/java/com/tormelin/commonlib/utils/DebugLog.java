/*
 * Forwards a message to DebugPrinter, which logs it only in debug mode.
 */
package com.tormelin.commonlib.utils;

public class DebugLog {

    public static void print(String msg) {
        DebugPrinter.print(msg);
    }
}

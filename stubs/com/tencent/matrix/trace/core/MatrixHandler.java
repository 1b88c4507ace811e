/*
 * Stand-in for Tencent Matrix (no registry serves it). The fork could cancel the main-thread
 * message being dispatched; the platform gives no way to, so nothing is cancelled here.
 */
package com.tencent.matrix.trace.core;

public class MatrixHandler {

    public static void cancelMessage() {
    }
}

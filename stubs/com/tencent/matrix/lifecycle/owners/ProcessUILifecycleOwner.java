/*
 * Stand-in for Tencent Matrix (no registry serves it): whether this process shows any started
 * activity. MatrixHelper.initMatrix keeps the flag up to date.
 */
package com.tencent.matrix.lifecycle.owners;

public class ProcessUILifecycleOwner {

    public static volatile boolean isProcessForeground;
}

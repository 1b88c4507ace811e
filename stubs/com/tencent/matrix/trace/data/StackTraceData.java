/*
 * Stand-in for Tencent Matrix (no registry serves it): one sampled stack of a slow message.
 */
package com.tencent.matrix.trace.data;

public class StackTraceData {

    private final String stack;

    public StackTraceData(String stack) {
        this.stack = stack;
    }

    public String getStack() {
        return stack;
    }
}

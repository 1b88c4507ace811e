/*
 * Stand-in for Tencent Matrix (no registry serves it): told of each main-thread message.
 */
package com.tencent.matrix.trace.listeners;

import com.tencent.matrix.trace.data.StackTraceData;

import java.util.List;

public interface IMessageListener {

    void onMessage(String activityName, int messageId, long wallTime, long cpuTime, long duration,
                   long maxTime, List<StackTraceData> stackTraceData);
}

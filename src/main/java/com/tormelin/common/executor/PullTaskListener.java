package com.tormelin.common.executor;

/**
 * Marks the owner of pull tasks, which TaskExecutorManager cancels by its priority group.
 */
public interface PullTaskListener {
}

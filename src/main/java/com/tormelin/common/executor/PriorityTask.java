/*
 * Pairs a Callable with a group id, a level and a stop flag that TaskExecutorManager sets when it
 * cancels the group.
 */
package com.tormelin.common.executor;

import java.util.concurrent.Callable;

/**
 * A task of a priority group (the pulling object's own id) and level; destory stops it.
 */
public abstract class PriorityTask<O> implements Callable<O> {

    private final int priority;
    private final int priorityLevel;
    /**
     * The field is volatile so a worker thread sees destory at once; only code that reads
     * isDestroyed reacts to it.
     */
    private volatile boolean destroyed;

    public PriorityTask(int priority, int priorityLevel) {
        this.priority = priority;
        this.priorityLevel = priorityLevel;
    }

    public int getPriority() {
        return priority;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destory() {
        destroyed = true;
    }
}

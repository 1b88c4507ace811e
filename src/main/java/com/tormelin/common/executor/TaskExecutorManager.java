/*
 * Runs pull work on four threads with an unbounded queue. It tracks each submitted PriorityTask by
 * its Future until the task finishes, so cancelTasks can stop one group's queued or running tasks.
 */
package com.tormelin.common.executor;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The pull executor. It remembers the running PriorityTasks by their priority group, so that one
 * owner's tasks can be cancelled (interrupted) or just forgotten.
 */
public class TaskExecutorManager {

    private static final TaskExecutorManager INSTANCE = new TaskExecutorManager();
    private final Map<Future<?>, PriorityTask<?>> tasks = new ConcurrentHashMap<>();
    /**
     * Core and maximum are both 4, so the keep-alive never retires a thread, and surplus work
     * waits in the queue.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
        @Override
        protected <T> java.util.concurrent.RunnableFuture<T> newTaskFor(java.util.concurrent.Callable<T> callable) {
            java.util.concurrent.RunnableFuture<T> future = super.newTaskFor(callable);
            // Only Callables submitted to the pool pass through here, so work given to execute is
            // never tracked.
            if (callable instanceof PriorityTask) {
                tasks.put(future, (PriorityTask<?>) callable);
            }
            return future;
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            // r is the future used as the key above, so a finished task leaves the map whatever
            // its outcome.
            tasks.remove(r);
        }
    };

    public static TaskExecutorManager getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void cancelTasks(int priority) {
        for (Iterator<Map.Entry<Future<?>, PriorityTask<?>>> it = tasks.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Future<?>, PriorityTask<?>> entry = it.next();
            if (entry.getValue().getPriority() == priority) {
                entry.getValue().destory();
                // cancel(true) interrupts a running task and keeps a queued task from starting.
                entry.getKey().cancel(true);
                it.remove();
            }
        }
    }

    public void removeTasks(int priority) {
        // Forgotten tasks keep running, out of reach of any later cancelTasks call.
        tasks.values().removeIf(task -> task.getPriority() == priority);
    }
}

/*
 * Hands out TaskExecutors' default executor. Each call returns whatever TaskExecutors.getDefault
 * returns.
 */
package q0;

import java.util.concurrent.ExecutorService;

import com.tormelin.net.utils.TaskExecutors;

/**
 * The executor for the app's background work (AsyncTasks included).
 */
public class ThreadPools {

    public static ExecutorService getExecutor() {
        return TaskExecutors.getDefault();
    }
}

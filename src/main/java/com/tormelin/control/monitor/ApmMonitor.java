/*
 * Caches the latest memory, PSS, CPU and thread-count readings from three monitor objects so that
 * repeated reads inside a short window reuse one sample. Each cached getter asks its monitor for a
 * new sample only when its cached value is zero or negative. scheduleClear posts a main-thread
 * message that resets every cache to -1 after 3000 ms. The cleanPending flag means at most one
 * clear is ever queued; it turns true again only when that clear runs. getPssBlocking waits on the
 * memory monitor's asynchronous PSS read and does not store its result in the cache.
 */
package com.tormelin.control.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tormelin.control.util.Logger;

public class ApmMonitor {
    private static final String logTag = "APMMonitor";
    public static final String totalMemKey = "totalMem";
    public static final String availMemKey = "availMem";
    public static final String totalSizeKey = "totalSize";
    public static final String cpuValueKey = "cpuValue";
    public static final String threadCountKey = "threadCount";
    private static final int MSG_CLEAR = 1;

    /**
     * -1 marks "no sample yet"; the getters treat any value at or below zero the same way.
     */
    private long cachedTotalMem = -1L;
    private long cachedAvailMem = -1L;
    private float cachedPss = -1f;
    private float cachedCpu = -1f;
    private int cachedThreadCount = -1;
    /**
     * Starts true so that the first scheduleClear call queues a clear.
     */
    private boolean cleanPending = true;

    /**
     * Runs on the main looper, so the reset happens on the main thread whatever thread called
     * scheduleClear.
     */
    private Handler clearHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CLEAR) {
                cachedTotalMem = -1L;
                cachedAvailMem = -1L;
                cachedPss = -1f;
                cachedCpu = -1f;
                cachedThreadCount = -1;
                cleanPending = true;
            }
        }
    };

    private CpuMonitor cpuMonitor = new CpuMonitor();
    private MemoryMonitor memoryMonitor = new MemoryMonitor();
    private ThreadMonitor threadMonitor = new ThreadMonitor();


    public void scheduleClear() {
        if (cleanPending) {
            Logger.e(logTag, "发起清除--- ");
            clearHandler.sendEmptyMessageDelayed(MSG_CLEAR, 3000);
            cleanPending = false;
        }
    }

    public long getAvailMem() {
        // A failed sample (-1) or a zero is not kept, so the next call samples again instead of
        // returning it for the whole window.
        if (cachedAvailMem <= 0L) {
            cachedAvailMem = getMemoryMonitor().getAvailMemMb();
        }
        return cachedAvailMem;
    }

    public float getCpu() {
        if (cachedCpu <= 0f) {
            cachedCpu = getCpuMonitor().getCpuUsage();
        }
        return cachedCpu;
    }

    public int getThreadCount() {
        if (cachedThreadCount <= 0) {
            cachedThreadCount = getThreadMonitor().getThreadCount();
        }
        return cachedThreadCount;
    }

    public long getTotalMem() {
        if (cachedTotalMem <= 0L) {
            cachedTotalMem = getMemoryMonitor().getTotalMemMb();
        }
        return cachedTotalMem;
    }

    public float getPss() {
        if (cachedPss <= 0f) {
            cachedPss = getMemoryMonitor().getPssMb();
        }
        return cachedPss;
    }

    public float getPssBlocking() {
        try {
            if (cachedPss <= 0f) {
                // The awaited value is returned but not cached. If get() throws, the method
                // returns the cached value, which is still -1 or 0 here.
                return getMemoryMonitor().getPssMbAsync().get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedPss;
    }

    public CpuMonitor getCpuMonitor() {
        return cpuMonitor;
    }

    public MemoryMonitor getMemoryMonitor() {
        return memoryMonitor;
    }

    public ThreadMonitor getThreadMonitor() {
        return threadMonitor;
    }
}

/*
 * Reads device memory totals and this process's proportional set size (PSS) from ActivityManager
 * and Debug, converting them to megabytes. The ActivityManager and both MemoryInfo objects are
 * created lazily, kept in fields shared by all the getters and reused across calls. The context
 * comes from AppContextHolder unless an Application is passed in. On API levels above P, PSS comes
 * from Debug.getMemoryInfo; on earlier levels it comes from ActivityManager.getProcessMemoryInfo
 * for this pid. Each getter returns -1 on failure instead of throwing. getPssMbAsync does the PSS
 * read on CompletableFuture's default executor and writes the same shared fields from that thread.
 */
package com.tormelin.control.monitor;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.tormelin.control.start.AppContextHolder;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

public class MemoryMonitor {
    private static final String TAG = "MemoryMonitor";
    private ActivityManager activityManager;
    private Debug.MemoryInfo debugMemInfo;
    private ActivityManager.MemoryInfo memoryInfo;

    public long getAvailMemMb() {
        long availMemValue = -1L;
        try {
            if (activityManager == null) {
                activityManager = (ActivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            }
            if (memoryInfo == null) {
                memoryInfo = new ActivityManager.MemoryInfo();
            }
            activityManager.getMemoryInfo(memoryInfo);
            // Two divisions by 1024 turn bytes into whole megabytes, truncating: 3,221,225,472
            // becomes 3072.
            return memoryInfo != null ? memoryInfo.availMem / 1024 / 1024 : availMemValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availMemValue;
    }

    public long getTotalMemMb() {
        long totalMem = -1L;
        try {
            // If initActivityManager fails silently, activityManager stays null and the following
            // call throws. That exception is swallowed, so the method returns -1.
            if (memoryInfo == null || activityManager == null) {
                initActivityManager(null);
            }
            activityManager.getMemoryInfo(memoryInfo);
            if (memoryInfo != null) {
                totalMem = memoryInfo.totalMem / 1024 / 1024;
            }
        } catch (Exception ignored) {
        }
        return totalMem;
    }


    /**
     * Prefers the given Application's context, but only when a field is still missing; an
     * already-set manager is kept. Passing null behaves like the no-argument version.
     */
    public long getTotalMemMb(Application application) {
        long totalMem = -1L;
        try {
            if (memoryInfo == null || activityManager == null) {
                initActivityManager(application);
            }
            activityManager.getMemoryInfo(memoryInfo);
            if (memoryInfo != null) {
                totalMem = memoryInfo.totalMem / 1024 / 1024;
            }
        } catch (Exception ignored) {
        }
        return totalMem;
    }


    public float getPssMb() {
        float pssTotal = -1;
        try {
            if (activityManager == null) {
                activityManager = (ActivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                if (debugMemInfo == null) {
                    debugMemInfo = new Debug.MemoryInfo();
                }
                // Fills the reused Debug.MemoryInfo in place with this process's figures.
                Debug.getMemoryInfo(debugMemInfo);
            } else {
                int pid = android.os.Process.myPid();
                int[] pidArr = new int[]{pid};
                Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(pidArr);
                if (memoryInfoArray != null && memoryInfoArray.length > 0) {
                    // If the array is empty, the previous debugMemInfo (possibly from an earlier
                    // call) is used below.
                    debugMemInfo = memoryInfoArray[0];
                }
            }
            if (debugMemInfo != null && debugMemInfo.getTotalPss() >= 0) {
                // getTotalPss is in kilobytes, so dividing by 1024f gives fractional megabytes:
                // 153600 becomes 150.0.
                pssTotal = debugMemInfo.getTotalPss() / 1024f;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pssTotal;
    }

    /**
     * Replaces both fields. Any failure is swallowed and leaves the fields unchanged.
     */
    public void initActivityManager(Application application) {
        try {
            if (application != null) {
                activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            } else {
                activityManager = (ActivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            }
            memoryInfo = new ActivityManager.MemoryInfo();
        } catch (Exception e) {

        }
    }

    public CompletableFuture<Float> getPssMbAsync() {
        return CompletableFuture.supplyAsync(new Supplier<Float>() {
            @Override
            public Float get() {
                float pssTotal = -1;
                try {
                    if (activityManager == null) {
                        activityManager = (ActivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    }
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        // Creates a fresh Debug.MemoryInfo on each call, unlike getPssMb, but
                        // still assigns it to the shared field.
                        debugMemInfo = new Debug.MemoryInfo();
                        Debug.getMemoryInfo(debugMemInfo);
                    } else {
                        int pid = android.os.Process.myPid();
                        int[] pidArr = new int[]{pid};
                        Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(pidArr);
                        if (memoryInfoArray != null && memoryInfoArray.length > 0) {
                            debugMemInfo = memoryInfoArray[0];
                        }
                    }
                    // Returns -1 when no usable info was obtained.
                    if (debugMemInfo == null || debugMemInfo.getTotalPss() < 0) {
                        return -1f;
                    } else {
                        pssTotal = debugMemInfo.getTotalPss() / 1024f;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return pssTotal;
            }
        });
    }
}

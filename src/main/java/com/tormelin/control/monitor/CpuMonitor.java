/*
 * Measures this process's CPU usage as a percentage, choosing a source by API level. On Android O
 * and later it parses one run of the `top` command; on earlier levels it diffs jiffy counters from
 * /proc/stat and the process's own stat file between calls. When that first result is zero or
 * less, a fallback divides process CPU time from /proc/self/stat by elapsed time and the
 * configured processor count. getCpuUsage then turns NaN into 0, rounds the value through
 * NumberUtil, caps it at 100 and returns 0 for anything not positive. Both delta methods keep the
 * previous sample in fields, so each result covers the interval since the last call.
 */
package com.tormelin.control.monitor;

import android.os.Build;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;

import com.tormelin.control.util.FileUtil;
import com.tormelin.control.util.NumberUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class CpuMonitor {
    private final static String logTag = "CPUMonitor";
    /**
     * Guards the one-time sysconf setup in getCpuUsage, which runs the first time the primary
     * source yields nothing.
     */
    private boolean initialized = false;

    private RandomAccessFile procStatReader;
    private RandomAccessFile procSelfStatReader;
    private float cpuUsage;
    public static final int DEFAULT_FLAG = 1;
    private long lastElapsedNanos = 0;
    private long lastProcTime = 0;
    /**
     * clockTicks and cpuCount stay at 1 until getCpuUsage reads sysconf. nanosPerTick is first
     * computed from that default (1e9) and recomputed there; with 100 ticks per second it becomes
     * 10,000,000.
     */
    private long clockTicks = 1;
    private long cpuCount = 1;
    private final long nanosPerSecond = 1000000000L;
    private double nanosPerTick = nanosPerSecond / (double) clockTicks;
    private final File procSelfStatFile = new File("/proc/self/stat");
    /**
     * Null means no baseline yet; the first /proc reading only stores one.
     */
    private Long lastTotalJiffies;
    private Long lastProcJiffies;

    public CpuMonitor() {
    }

    private float readCpuUsageFromProc() {
        float cpuPercent = 0.0f;
        try {
            // The readers stay open and are rewound with seek(0), so each later call rereads
            // current procfs content without reopening the files.
            if (procStatReader != null && procSelfStatReader != null) {
                procStatReader.seek(0);
                procSelfStatReader.seek(0);
            } else {
                procStatReader = new RandomAccessFile("/proc/stat", "r");
                procSelfStatReader = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            }
            String line = procStatReader.readLine();
            String procStatLine = procSelfStatReader.readLine();

            // A single-space split of the first /proc/stat line leaves an empty token after "cpu",
            // which is why the seven summed counters start at index 2.
            String[] cpuInfoArray = line.split(" ");
            String[] procInfoArray = procStatLine.split(" ");

            long currentTotalJiffies = Long.parseLong(cpuInfoArray[2]) + Long.parseLong(cpuInfoArray[3]) + Long.parseLong(cpuInfoArray[4]) + Long.parseLong(cpuInfoArray[5]) + Long.parseLong(cpuInfoArray[6]) + Long.parseLong(cpuInfoArray[7]) + Long.parseLong(cpuInfoArray[8]);
            // Zero-based fields 13 and 14 of the per-process stat line are user and system time in
            // jiffies.
            long currentProcJiffies = Long.parseLong(procInfoArray[13]) + Long.parseLong(procInfoArray[14]);

            if (lastTotalJiffies == null && lastProcJiffies == null) {
                lastTotalJiffies = currentTotalJiffies;
                lastProcJiffies = currentProcJiffies;
                return 0.0f;
            }

            // The cast applies to the numerator, so this is float division. For example, a 5-jiffy
            // process delta over a 200-jiffy total delta gives 2.5. A zero total delta gives NaN
            // or Infinity, which getCpuUsage later clamps.
            cpuPercent = (float) (currentProcJiffies - lastProcJiffies) / (currentTotalJiffies - lastTotalJiffies) * 100;

            lastTotalJiffies = currentTotalJiffies;
            lastProcJiffies = currentProcJiffies;
        } catch (Throwable ignored) {
        }
        // A parse or read failure returns 0 and leaves the baselines as they were.
        return cpuPercent;
    }

    /**
     * Returns the index of the first whitespace-separated token containing "CPU", or -1. For a
     * header like "PID USER PR NI VIRT RES SHR S %CPU %MEM", the result is 8.
     */
    private int findCpuColumn(String line) {
        if (line.contains("CPU")) {
            String[] strings = line.split("\\s+");
            for (int i = 0; i < strings.length; i++) {
                if (strings[i].contains("CPU")) {
                    return i;
                }
            }
        }
        return -1;
    }

    private float readCpuUsageFromTop() {
        Process process = null;
        float cpuPercent = 0.0f;
        int availableProcessors = 1;
        boolean found = false;
        try {
            process = Runtime.getRuntime().exec("top -n 1");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int cpuIndex = -1;
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String trimmedLine = line.trim();
                if (TextUtils.isEmpty(trimmedLine)) {
                    continue;
                }
                // A header row sets the column to read. Rows seen before any header are skipped
                // because cpuIndex is still -1.
                int symbolIndex = findCpuColumn(trimmedLine);
                if (symbolIndex != -1) {
                    cpuIndex = symbolIndex;
                    continue;
                }
                // Matches this process's row by its pid followed by a space at the start of the
                // trimmed line.
                if (trimmedLine.startsWith(android.os.Process.myPid() + " ") && cpuIndex != -1) {
                    String[] strings = trimmedLine.split("\\s+");
                    if (strings.length <= cpuIndex) {
                        continue;
                    }
                    String cpuLine = strings[cpuIndex];
                    if (cpuLine.endsWith("%")) {
                        cpuLine = cpuLine.substring(0, cpuLine.lastIndexOf("%"));
                    }
                    cpuPercent = Float.parseFloat(cpuLine);
                    availableProcessors = Runtime.getRuntime().availableProcessors();
                    found = true;
                    break;
                }
            }
        } catch (Throwable exception) {
            // If exec itself threw, there is no process and the method returns 0. Otherwise it
            // falls through to destroy the process and returns what was found.
            if (process == null) {
                return 0.0f;
            }
        }
        process.destroy();
        // Divides by the processor count: 50 on 8 processors gives 6.25. If no row for this pid
        // was found, the result is 0.
        return found ? cpuPercent / availableProcessors : 0.0f;
    }

    // CPU time used by this process, in nanoseconds
    private long readProcessJiffies() {
        // Zero-based fields 13 to 16 are utime, stime, cutime and cstime. A read or number-format
        // failure yields 0.
        String statContent = null;
        try {
            statContent = FileUtil.readFileText(procSelfStatFile);
        } catch (IOException ignored) {
        }
        long processTime;
        if (statContent != null) {
            String[] statFields = statContent.trim().split("[\n\t\r ]");

            try {
                // For example, 250 ticks at 10,000,000 ns per tick gives 2.5e9 ns.
                double processTicks = Long.parseLong(statFields[13]) + Long.parseLong(statFields[14]) + Long.parseLong(statFields[15]) + Long.parseLong(statFields[16]);
                processTime = (long) (processTicks * nanosPerTick);
            } catch (NumberFormatException e) {
                processTime = 0L;
            }
        } else {
            processTime = 0L;
        }
        return processTime;
    }

    /**
     * Each call moves both baselines forward. For example, 0.5e9 ns of process time over 1e9 ns
     * elapsed on 4 configured CPUs gives 12.5. On the first call lastElapsedNanos is 0, so the
     * interval is the whole time since boot.
     */
    public float computeCpuUsageFallback() {
        long nowNanos = SystemClock.elapsedRealtimeNanos();
        long elapsedNanos = nowNanos - lastElapsedNanos;
        lastElapsedNanos = nowNanos;

        long procTime = readProcessJiffies();
        long procTimeDelta = procTime - lastProcTime;
        lastProcTime = procTime;
        return (float) (((double) procTimeDelta / (double) elapsedNanos / (double) cpuCount) * 100f);
    }

    public float getCpuUsage() {
        float cpuValue = cpuUsage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cpuValue = readCpuUsageFromTop();
        } else {
            cpuValue = readCpuUsageFromProc();
        }
        cpuUsage = cpuValue;
        if (cpuUsage <= 0f) {
            // Reads the clock-tick and CPU-count values and takes the process-time baseline just
            // before the first fallback measurement.
            if (!initialized) {
                clockTicks = Os.sysconf(OsConstants._SC_CLK_TCK);
                cpuCount = Os.sysconf(OsConstants._SC_NPROCESSORS_CONF);
                nanosPerTick = nanosPerSecond / (double) clockTicks;
                lastProcTime = readProcessJiffies();
                initialized = true;
            }
            float cpuUsageByAnotherWay = computeCpuUsageFallback();
            if (cpuUsageByAnotherWay > 0 && cpuUsage <= 0) {
                cpuUsage = cpuUsageByAnotherWay;
            }
        }
        try {
            // NaN from a zero interval in either method is reset to 0 here.
            if (Float.isNaN(cpuUsage) || String.valueOf(cpuUsage).equals("NaN")) {
                cpuUsage = 0;
            } else {
                cpuUsage = NumberUtil.formatFloat(cpuUsage);
            }
        } catch (Exception e) {
            cpuUsage = 0;
        }
        // Values over 100, including Infinity from a zero /proc total delta, are capped at 100.
        if (cpuUsage > 100) {
            cpuUsage = 100;
        }
        if (cpuUsage <= 0f) {
            return 0;
        }
        return cpuUsage;
    }
}

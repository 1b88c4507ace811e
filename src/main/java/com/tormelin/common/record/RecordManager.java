/*
 * Keeps the running Recordables in the order they were added, under one lock that all three
 * methods share.
 */
package com.tormelin.common.record;

import java.util.ArrayList;
import java.util.List;

/**
 * The work running now (Recordable), for error reports.
 */
public class RecordManager {

    private static final RecordManager INSTANCE = new RecordManager();
    private final List<Recordable> records = new ArrayList<>();

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addRecord(Recordable record) {
        records.add(record);
    }

    public synchronized void removeRecord(Recordable record) {
        // Removes only the first equal entry, so a record added twice must be removed twice.
        records.remove(record);
    }

    /** What each running record says, oldest first. */
    public synchronized List<String> getRecords() {
        // Builds a fresh list under the lock, so callers can read it without holding the lock.
        List<String> infos = new ArrayList<>();
        for (Recordable record : records) {
            infos.add(record.getRecordInfo());
        }
        return infos;
    }
}

/*
 * Describes running work; RecordManager calls getRecordInfo while holding its lock.
 */
package com.tormelin.common.record;

/**
 * Work that error reports describe while it runs.
 */
public interface Recordable {

    String getRecordInfo();
}

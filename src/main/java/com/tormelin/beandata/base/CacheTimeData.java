/*
 * A missing value leaves nextUpdateTimeSpan at the int default of 0.
 */
package com.tormelin.beandata.base;

/**
 * A response that says how long (seconds) its cached copy stays fresh.
 */
public class CacheTimeData {

    public int nextUpdateTimeSpan;
}

/*
 * Abstract base for OnNetLibDataListener implementations that remembers which query kind (initial
 * load, refresh or load more) a request belongs to. The mode is set at construction and never
 * validated.
 */
package com.tormelin.common.data;

public abstract class SimpleOnPullDataListener<T> implements OnNetLibDataListener<T> {
    public static final int QUERY_MODE_INIT = 0;
    public static final int QUERY_MODE_REFRESH = 1;
    public static final int QUERY_MODE_LOAD_MORE = 2;

    private int queryMode;

    public SimpleOnPullDataListener(int queryMode) {
        this.queryMode = queryMode;
    }

    /**
     * @see #QUERY_MODE_INIT
     * @see #QUERY_MODE_REFRESH
     * @see #QUERY_MODE_LOAD_MORE
     */
    public int getQueryMode() {
        return queryMode;
    }
}

/*
 * Process-wide store navigation state; all access is synchronized on the single instance.
 */
package com.tormelin.commonlib.utils;

/**
 * Where the store opens: the store tab to show (storeindex) and whether the main screen goes to
 * the store next time it shows.
 */
public class StoreConfig {

    private static final StoreConfig INSTANCE = new StoreConfig();
    /**
     * 0 until set.
     */
    private int storeIndex;
    private boolean goToStore;

    public static StoreConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setStoreIndex(int index) {
        storeIndex = index;
    }

    public synchronized int getStoreIndex() {
        return storeIndex;
    }

    public synchronized void setGoToStore(boolean go) {
        goToStore = go;
    }

    /** The go-to-store flag, cleared by reading it. */
    public synchronized boolean takeGoToStore() {
        // Reading and clearing under one lock means only one caller sees true for each
        // setGoToStore(true) before it.
        boolean go = goToStore;
        goToStore = false;
        return go;
    }
}

/*
 * Eager singleton holding one NetErrorListener. The listener is null until setNetErrorListener is
 * called, and each call replaces the previous one.
 */
package com.tormelin.download;

/**
 * Network settings of the download layer: who is told of failed requests.
 */
public class NetConfigInitiator {

    private static final NetConfigInitiator INSTANCE = new NetConfigInitiator();
    private NetErrorListener netErrorListener;

    public static NetConfigInitiator getInstance() {
        return INSTANCE;
    }

    public NetErrorListener getNetErrorListener() {
        return netErrorListener;
    }

    public void setNetErrorListener(NetErrorListener listener) {
        netErrorListener = listener;
    }
}

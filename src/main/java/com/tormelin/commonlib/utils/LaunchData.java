package com.tormelin.commonlib.utils;

import com.fenberen.push.base.PushMessage;

/**
 * What the app was launched with (push, deep link, ndaction), kept until the main screen runs it.
 */
public class LaunchData {

    private static final LaunchData INSTANCE = new LaunchData();
    private PushMessage pushMessage;

    public static LaunchData getInstance() {
        return INSTANCE;
    }

    public synchronized void setPushMessage(PushMessage message) {
        pushMessage = message;
    }

    /** The ndaction of the push not yet run, taken once. */
    public synchronized String getPendingPush() {
        String act = pushMessage == null ? null : pushMessage.act;
        pushMessage = null;
        return act;
    }
}

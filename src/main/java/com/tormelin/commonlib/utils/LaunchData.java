/*
 * Holds how the app was started until the main screen takes it. The code that reads the intent
 * sets each launch field separately. takeLaunchAction picks one in priority order and clears them,
 * so the action runs once. The pending push is taken by getPendingPush or by takeLaunchAction,
 * whichever runs first. The instance lock guards all instance state.
 */
package com.tormelin.commonlib.utils;

import com.alibaba.fastjson.JSON;
import com.fenberen.push.base.PushMessage;

/**
 * What the app was launched with (push, deep link, ndaction), kept until the main screen runs it.
 */
public class LaunchData {

    private static final LaunchData INSTANCE = new LaunchData();
    private static String grantedId;
    private PushMessage pushMessage;
    private String ndAction;
    private String changduUri;
    private String viewUri;
    private String launchUri;

    public static LaunchData getInstance() {
        return INSTANCE;
    }

    /** The advertising id the user granted; null until one is known. */
    public static String getGrantedId() {
        return grantedId;
    }

    public static void setGrantedId(String id) {
        grantedId = id;
    }

    public synchronized void setPushMessage(PushMessage message) {
        pushMessage = message;
    }

    /** The push not yet run, as JSON, taken once. */
    public synchronized String getPendingPush() {
        String json = pushMessage == null ? null : JSON.toJSONString(pushMessage);
        pushMessage = null;
        return json;
    }

    public synchronized void setNdAction(String action) {
        ndAction = action;
    }

    public synchronized void setChangduUri(String uri) {
        changduUri = uri;
    }

    public synchronized void setViewUri(String uri) {
        viewUri = uri;
    }

    public synchronized void setLaunchUri(String uri) {
        launchUri = uri;
    }

    public synchronized String getLaunchUri() {
        return launchUri;
    }

    /**
     * The launch's action, taken once: the ndaction extra, else the changdu URI, else the VIEW
     * URI, else the pending push's action.
     */
    public synchronized String takeLaunchAction() {
        // With only viewUri and a push set, the view URI wins and the push stays pending for
        // getPendingPush.
        String action = ndAction != null ? ndAction : changduUri != null ? changduUri : viewUri;
        if (action == null && pushMessage != null) {
            action = pushMessage.act;
            pushMessage = null;
        }
        // launchUri is kept, so getLaunchUri still works after the action is taken; only clear
        // resets it.
        ndAction = changduUri = viewUri = null;
        return action;
    }

    /** The local splash is for launches that open something (a deep link or an action). */
    public synchronized boolean useLocalSplash() {
        // Meaningful only before takeLaunchAction, which clears these fields. A pending push alone
        // gives false.
        return ndAction != null || changduUri != null || viewUri != null;
    }

    public synchronized void clear() {
        ndAction = changduUri = viewUri = launchUri = null;
    }
}

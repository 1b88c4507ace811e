/*
 * Implemented by ActivityLifeController, which fills it from lifecycle callbacks.
 */
package com.tormelin.frame.activity;

import android.app.Activity;

/**
 * Knows the app's activities: the one on top and how many are alive.
 */
public interface ActivityLifeTracker {

    Activity getTopActivity();

    int getActivityCount();
}

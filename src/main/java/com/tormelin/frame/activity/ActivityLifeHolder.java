/*
 * Implemented by objects that can hand out the app's ActivityLifeTracker.
 */
package com.tormelin.frame.activity;

public interface ActivityLifeHolder {

    ActivityLifeTracker getActivityLife();
}

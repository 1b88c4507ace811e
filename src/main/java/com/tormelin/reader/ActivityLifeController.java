/*
 * Keeps a list of live activities fed by lifecycle callbacks: onActivityCreated appends and
 * onActivityDestroyed removes. The top is therefore the most recently created activity still
 * alive, which is not necessarily the resumed one. The other callbacks do nothing.
 */
package com.tormelin.reader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tormelin.frame.activity.ActivityLifeTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the main process's activities, in creation order.
 */
public class ActivityLifeController implements Application.ActivityLifecycleCallbacks, ActivityLifeTracker {

    /**
     * Removal matches by identity, since Activity does not override equals.
     */
    private final List<Activity> activities = new ArrayList<>();

    public ActivityLifeController(Application app) {
    }

    @Override
    public Activity getTopActivity() {
        // Example: with A then B created and B destroyed, the top is A again.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public int getActivityCount() {
        return activities.size();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

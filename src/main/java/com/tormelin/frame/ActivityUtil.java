package com.tormelin.frame;

import android.app.Activity;

public class ActivityUtil {

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}

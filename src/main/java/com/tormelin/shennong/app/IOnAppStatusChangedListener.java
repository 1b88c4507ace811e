/*
 * Receives SnNetworHelper's events: foreground on the first activity start, background on the last
 * stop, and activity creation and destruction.
 */
package com.tormelin.shennong.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface IOnAppStatusChangedListener {

    void onForeground(Intent intent);

    void onBackground(Intent intent);

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityDestroyed(Activity activity);
}

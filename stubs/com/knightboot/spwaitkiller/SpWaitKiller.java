/*
 * Stand-in for SpWaitKiller (served by no registry here). The library hooks the framework's
 * QueuedWork so that activity and service lifecycle steps do not wait for SharedPreferences
 * writes; that hook needs a device's framework, so this stand-in only lets the start run.
 */
package com.knightboot.spwaitkiller;

import android.content.Context;

public class SpWaitKiller {

    private boolean working;

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public SpWaitKiller build() {
            return new SpWaitKiller();
        }
    }

    public void work() {
        working = true;
    }
}

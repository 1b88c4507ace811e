/*
 * Unwraps ContextWrapper layers until it meets an Activity. An Application or service context ends
 * at a non-wrapper base and yields null, and so does a null context.
 */
package com.tormelin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtil {

    /** The activity a context belongs to, through its wrappers; null if none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

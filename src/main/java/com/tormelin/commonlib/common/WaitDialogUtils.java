/*
 * Keeps one indeterminate progress dialog per activity: show adds it once, and hide removes it and
 * dismisses it.
 */
package com.tormelin.commonlib.common;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.WeakHashMap;

/**
 * The waiting indicator of an activity: one indeterminate progress dialog each.
 */
public class WaitDialogUtils {

    private static final WeakHashMap<Activity, ProgressDialog> DIALOGS = new WeakHashMap<>();

    @SuppressWarnings("deprecation")
    public static void show(Activity activity) {
        // A second show while a dialog is held, or a show on a finishing activity, does nothing.
        if (ActivityUtils.isDestroyed(activity) || DIALOGS.containsKey(activity)) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        // The back key cannot close the dialog; only hide can.
        dialog.setCancelable(false);
        dialog.show();
        DIALOGS.put(activity, dialog);
    }

    public static void hide(Activity activity) {
        // The entry is removed even if the dialog is no longer showing, so the next show builds a
        // new dialog.
        ProgressDialog dialog = DIALOGS.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

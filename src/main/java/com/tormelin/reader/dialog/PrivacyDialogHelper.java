/*
 * Shows a non-cancelable privacy dialog on every call until button2 is tapped once. After that,
 * the saved flag makes each call return false without showing anything.
 */
package com.tormelin.reader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.fenberen.pay.base.R;

/**
 * The privacy dialog of builds without Google services. Agreeing (button2) is saved where the
 * app's start reads it ("setting_dialog" / "hasAgreePrivacyOnDialog"), so the dialog shows until
 * the user agrees.
 */
public class PrivacyDialogHelper {

    public static final String PREFS = "setting_dialog";
    public static final String KEY_AGREED = "hasAgreePrivacyOnDialog";

    /** Shows the dialog unless the user agreed before; true when it is shown. */
    public static boolean showIfNeeded(Activity activity, View.OnClickListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_privacy);
        // The dialog is not cancelable, so back or an outside tap cannot close it; only the two
        // buttons can.
        dialog.setCancelable(false);
        // Both buttons share one handler. Only button2 stores the agreement, and either button
        // closes the dialog before the caller's listener receives the clicked view, which tells it
        // which button was pressed.
        View.OnClickListener click = v -> {
            if (v.getId() == R.id.button2) {
                prefs.edit().putBoolean(KEY_AGREED, true).apply();
            }
            dialog.dismiss();
            listener.onClick(v);
        };
        dialog.findViewById(R.id.button1).setOnClickListener(click);
        dialog.findViewById(R.id.button2).setOnClickListener(click);
        dialog.show();
        return true;
    }
}

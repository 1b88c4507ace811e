/*
 * Builds a centered popup from a shared panel layout that shows the subscription's id and type.
 * The close button is made visible and dismisses the window. The constructor prepares the window,
 * and show attaches it to the activity's decor view.
 */
package com.tormelin.content.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jr.cdxs.spain.R;
import com.tormelin.commonlib.ndaction.NdActionHandler;

/**
 * The detail of a bonus chapter subscription (its id and type), until closed.
 */
public class SubscriptionDetailPopWindow {

    private final Activity activity;
    private final PopupWindow window;

    public SubscriptionDetailPopWindow(Activity activity, String id, String type, NdActionHandler handler) {
        this.activity = activity;
        View panel = LayoutInflater.from(activity).inflate(R.layout.popup_panel, null);
        ((TextView) panel.findViewById(R.id.popup_text)).setText(activity.getString(R.string.subscription_detail, id, type));
        // Full width, content height, and focusable.
        window = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View close = panel.findViewById(R.id.popup_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(v -> window.dismiss());
    }

    public void show() {
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}

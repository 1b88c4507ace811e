/*
 * Builds a bottom popup listing the VIP offers as single-choice rows and sends the result to one
 * PayCallback. A tapped row calls onPay with that offer, the preselected offer's itemId as
 * oldItemId, and the answer's pay source. Closing the popup without a tap calls onCancel. The
 * chosen flag links the two paths, so a dismiss after a tap does not also cancel.
 */
package com.tormelin.reader.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jr.cdxs.spain.R;
import com.tormelin.beandata.vip.Response_10301;
import com.tormelin.commonlib.common.WaitingHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP offers (10301) at the bottom of the screen, selectIndex chosen first; tapping one hands
 * it to PayCallback.onPay, closing without one calls onCancel.
 */
public class VipPayPopWindow {

    public interface PayCallback {
        void onPay(int payType, String shopItemId, String itemId, int money, String oldItemId, String paySource);

        void onCancel();
    }

    private final Activity activity;
    private final PopupWindow window;
    private PayCallback payCallback;
    private String trackPath;
    private boolean chosen;

    public VipPayPopWindow(WaitingHost host, Response_10301 offers, Boolean vip, int selectIndex) {
        activity = host.getActivity();
        View panel = LayoutInflater.from(activity).inflate(R.layout.popup_panel, null);
        ((TextView) panel.findViewById(R.id.popup_text)).setText(Boolean.TRUE.equals(vip) ? R.string.vip_renew : R.string.vip_open);
        // A null item list becomes an empty one, so the popup still opens, just with no rows.
        List<Response_10301.Response_10301_ChargeItem> items = offers.items == null ? new ArrayList<>() : offers.items;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice);
        for (Response_10301.Response_10301_ChargeItem item : items) {
            adapter.add(item.title + "  " + item.price);
        }
        ListView list = panel.findViewById(R.id.popup_items);
        list.setVisibility(View.VISIBLE);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        // oldItemId is the itemId at selectIndex when the index is in range, and null otherwise.
        // For example, selectIndex 1 of three offers checks row 1, while -1 checks nothing.
        String oldItemId = selectIndex >= 0 && selectIndex < items.size() ? items.get(selectIndex).itemId : null;
        list.setItemChecked(selectIndex, oldItemId != null);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Response_10301.Response_10301_ChargeItem item = items.get(position);
            // Set before onPay runs, so a dismiss started from inside the callback sees it and
            // skips onCancel.
            chosen = true;
            if (payCallback != null) {
                payCallback.onPay(item.payType, item.shopItemId, item.itemId, item.money, oldItemId, offers.paySource);
            }
        });
        // A focusable popup (the last argument is true), as wide as the screen and as tall as its
        // content.
        window = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOnDismissListener(() -> {
            if (!chosen && payCallback != null) {
                payCallback.onCancel();
            }
        });
    }

    public void setTrackPath(String trackPath) {
        this.trackPath = trackPath;
    }

    public void setPayCallback(PayCallback callback) {
        payCallback = callback;
    }

    /**
     * Anchored to the activity's decor view at the bottom, with no offset.
     */
    public void show() {
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        window.dismiss();
    }
}

/*
 * Builds one centred, focusable popup whose single text view shows up to three paragraphs.
 * requestData only fetches request 5210 and passes the parsed Response_5210 to the caller's
 * callback. The caller then feeds the setters; each stores its paragraph and rebuilds the whole
 * text. show then displays the popup.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jr.cdxs.spain.R;
import com.tormelin.beandata.response.Response_5210;

import j0.ContentPuller;
import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

/**
 * The activity popup (5210): the video task, the balances with the read-task rule, and the read
 * task, one paragraph each.
 */
public class ReadTaskPopupWindow {

    private final Activity activity;
    private final PopupWindow window;
    private final TextView text;
    private String video = "";
    private String balance = "";
    private String readTask = "";

    public ReadTaskPopupWindow(Activity activity) {
        this.activity = activity;
        View panel = LayoutInflater.from(activity).inflate(R.layout.popup_panel, null);
        text = panel.findViewById(R.id.popup_text);
        window = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void requestData(ResultCallback<Response_5210> callback) {
        ContentPuller.getInstance().pullData(new RequestBuilder().buildUrl(5210), callback, new ClassParser<>(Response_5210.class));
    }

    public void setVideoTaskInfo(Response_5210.TaskInfo info, boolean visible) {
        // A hidden or missing task leaves this paragraph empty.
        video = visible && info != null ? info.title + "  " + info.reward : "";
        update();
    }

    public void setBalance(int gift, int money, int jiFen, String rule) {
        // The format string gets money, gift and jiFen in that order, which differs from the
        // parameter order; the rule goes on its own line.
        balance = activity.getString(R.string.read_task_balance, money, gift, jiFen) + "\n" + rule;
        update();
    }

    public void setReadTaskInfo(Response_5210.TaskInfo info) {
        readTask = info == null ? "" : info.title + "  " + info.reward;
        update();
    }

    private void update() {
        // Paragraphs are joined by a blank line, and trim removes the leading or trailing blank
        // lines left by empty outer parts.
        text.setText(String.join("\n\n", video, balance, readTask).trim());
    }

    public void show() {
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}

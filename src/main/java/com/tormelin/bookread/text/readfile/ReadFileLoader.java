/*
 * A task whose load step fetches the 20002 data for the entity's book and whose onLoaded step
 * shows it in a bottom popup. load never throws: any failure is logged and leaves the result's
 * field null. onLoaded then shows nothing, as it also does when the activity is no longer usable.
 * The recharge button closes the popup and runs the response's chargeUrl through NdActionExecutor
 * with the entity's track path and the given handler.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jr.cdxs.spain.R;
import com.tormelin.beandata.response.Response_20002_AmountNotEnough;
import com.tormelin.commonlib.common.ActivityUtils;
import com.tormelin.commonlib.common.BaseTask;
import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionExecutor;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.content.response.parser.ProtocolParserFactory;
import com.tormelin.download.DownloadHelper;
import com.tormelin.netprotocol.ProtocolReader;

import p0.RequestBuilder;

/**
 * The half-screen charge of the reader: loads what the book's next chapter lacks (20002, balance too
 * low) and shows it with a recharge button that runs its charge ndaction.
 */
public class ReadFileLoader extends BaseTask<ReadFileLoader.Result> {

    public static class Result {
        /**
         * This stays null when the request, the download or the parse failed.
         */
        public Response_20002_AmountNotEnough amountNotEnough;
    }

    private final Activity activity;
    private final NdAction.Entity entity;
    private final NdActionHandler handler;

    public ReadFileLoader(Activity activity, NdAction.Entity entity, NdActionHandler handler) {
        this.activity = activity;
        this.entity = entity;
        this.handler = handler;
    }

    @Override
    protected Result load() {
        Result result = new Result();
        try {
            // Only the entity's bookid goes into the request.
            String url = new RequestBuilder().addParam("bookid", entity.getParameter("bookid")).buildUrl(20002);
            byte[] body = DownloadHelper.getHttpDownloadUtils().getByteArrays(url);
            // A null body is treated as no data, not as an error.
            result.amountNotEnough = body == null ? null
                    : ProtocolParserFactory.createParser(Response_20002_AmountNotEnough.class).parse(new ProtocolReader(body));
        } catch (Exception e) {
            LogUtils.printException(e);
        }
        return result;
    }

    @Override
    protected void onLoaded(Result result) {
        Response_20002_AmountNotEnough charge = result.amountNotEnough;
        // This is checked first, since inflating and showing a popup needs a live activity.
        if (charge == null || ActivityUtils.isInvalid(activity)) {
            return;
        }
        View panel = LayoutInflater.from(activity).inflate(R.layout.popup_panel, null);
        ((TextView) panel.findViewById(R.id.popup_text)).setText(charge.fewLines + "\n" + charge.chargeDesc + "\n" + charge.chargeTip);
        PopupWindow window = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button recharge = panel.findViewById(R.id.popup_action);
        recharge.setText(R.string.recharge);
        recharge.setVisibility(View.VISIBLE);
        recharge.setOnClickListener(v -> {
            // The popup is dismissed first, so it is gone before the charge action starts.
            window.dismiss();
            NdActionExecutor.create(activity).execute(null, charge.chargeUrl, NdAction.getTrackPath(entity), null, handler);
        });
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}

/*
 * Handles the showactivityalert action by fetching activity data through a ReadTaskPopupWindow and
 * then showing that popup. A BaseActivity host shows a wait indicator while the request runs. On
 * success the popup receives the video task, balance and read task details, and it is shown if the
 * activity is alive. A failed status shows the server description as a toast.
 */
package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.response.Response_5210;
import com.tormelin.bookread.text.ReadTaskPopupWindow;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.ToastUtils;
import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.utils.ClickUtils;

import p0.ResultCallback;

/**
 * 显示活动弹层
 *
 */
public class ShowActivityAlertNdAction extends NdAction {

    @Override
    protected int shouldUrlLoading(WebView webView, Entity entity, NdActionHandler handler) {

        // When ClickUtils.canClick refuses key 10010 with 1000, the action returns -1 before any
        // wait indicator or request.
        if(!ClickUtils.canClick(10010, 1000)) {
            return -1;
        }

        final Activity hostActivity = getActivity();
        final ReadTaskPopupWindow popup = new ReadTaskPopupWindow(hostActivity);
        if (hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).showWait();
        }

        popup.requestData(new ResultCallback<Response_5210>() {
            @Override
            public void onResult(String url, BaseData<Response_5210> baseData) {

                // If the activity is finishing or destroyed when the response arrives, nothing
                // below runs, including hideWait.
                if (hostActivity != null && !hostActivity.isFinishing()
                        && !hostActivity.isDestroyed()) {
                    if (hostActivity instanceof BaseActivity) {
                        ((BaseActivity) hostActivity).hideWait();
                    }

                    if (null != baseData && BaseData.SUCCESS_CODE == baseData.StatusCode) {
                        Response_5210 body = baseData.get();

                        // Video task and balance are set before the popup is shown, while the read
                        // task details are set after show.
                        popup.setVideoTaskInfo(body.video3TaskInfo, true);
                        popup.setBalance(body.balanceGift, body.balanceMoney, body.balanceJiFen, body.readTaskRule);
                        if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            popup.show();

                        }
                        popup.setReadTaskInfo(body.readTaskInfo);
                    } else {
                        if (null != baseData) {
                            ToastUtils.show(baseData.Description);
                        }
                    }
                }
            }

            @Override
            public void onError(String url, int errorCode) {
                // On error only the wait indicator is hidden; no toast appears.
                super.onError(url, errorCode);
                if (hostActivity instanceof BaseActivity) {
                    ((BaseActivity) hostActivity).hideWait();
                }
            }
        });

        return 0;
    }

    @Override
    public String getActionType() {
        return "showactivityalert";
    }

}

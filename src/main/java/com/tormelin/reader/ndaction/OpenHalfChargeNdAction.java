/*
 * Handles the openhalfcharge action by building a ReadFileLoader task from the activity, entity
 * and handler, then showing it only while the host activity is neither finishing nor destroyed.
 */
package com.tormelin.reader.ndaction;

import android.webkit.WebView;

import com.tormelin.bookread.text.readfile.ReadFileLoader;
import com.tormelin.commonlib.common.BaseTask;
import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;

/**
 * 打开部分购买弹窗
 */
public class OpenHalfChargeNdAction extends NdAction {
    @Override
    protected int shouldUrlLoading(WebView webView, Entity entity, NdActionHandler handler) {
        super.shouldUrlLoading(webView, entity, handler);

        // 阅读器部分购买
        BaseTask<ReadFileLoader.Result> task = new ReadFileLoader(getActivity(), entity, handler);

        if (!getActivity().isFinishing() && !getActivity().isDestroyed()){
            task.show();
        }

        // Returns 0 even when the activity is gone and nothing is shown.
        return 0;
    }

    @Override
    public String getActionType() {
        return "openhalfcharge";
    }

}

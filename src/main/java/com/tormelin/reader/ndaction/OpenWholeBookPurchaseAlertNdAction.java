/*
 * Handles the openwholebookpurchasealert action, which needs a bookid. It shows the loading
 * indicator and asks WholeBookBuyDialog to request the book's purchase data. A success status
 * opens the dialog filled with that response, and any other status shows the server description as
 * a toast. The loading indicator is hidden on every outcome of the request.
 */
package com.tormelin.reader.ndaction;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.batchchapter.Response_40122;
import com.tormelin.commonlib.common.ActivityUtils;
import com.tormelin.commonlib.common.ToastUtils;
import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.reader.batch.WholeBookBuyDialog;

import p0.ResultCallback;

/**
 * 打开一次性购买弹窗
 */
public class OpenWholeBookPurchaseAlertNdAction extends NdAction {
    /**
     * The most recently shown dialog, replaced on each successful request.
     */
    private WholeBookBuyDialog wholeBookBuyDialog;

    private void showWholeBuyDialog(final String bookId, Response_40122 response, final NdActionHandler actionHandler) {
        // The response can arrive after the page has gone, so an invalid activity drops it without
        // a message.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        FragmentActivity fragmentActivity = null;
        if (getActivity() instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) getActivity();
        }

        // The dialog goes through the support fragment manager, so a host that is not a
        // FragmentActivity shows nothing.
        if (fragmentActivity == null) {
            return;
        }

        wholeBookBuyDialog = new WholeBookBuyDialog(bookId, actionHandler);
        wholeBookBuyDialog.setOutsideCancelable(false);
        wholeBookBuyDialog.setWidthRatio(0.85555553F);
        wholeBookBuyDialog.setBackCancelable(false);
        wholeBookBuyDialog.showNow(fragmentActivity.getSupportFragmentManager(), WholeBookBuyDialog.class.getName());

        // The response is handed to the dialog only after showNow has been called on it.
        wholeBookBuyDialog.setData(response);
    }

    @Override
    protected int shouldUrlLoading(WebView webView, Entity entity, final NdActionHandler actionHandler) {
        final String bookId = entity.getParameter("bookid");
        if (TextUtils.isEmpty(bookId)) {
            // An empty bookid returns -1 before any loading indicator or request.
            return -1;
        }

        showLoading();

        WholeBookBuyDialog.requestData(bookId,  new ResultCallback<Response_40122>() {
            @Override
            public void onResult(String key, BaseData<Response_40122> baseData) {
                if (baseData.StatusCode == BaseData.SUCCESS_CODE) {
                    showWholeBuyDialog(bookId,baseData.get(), actionHandler);

                } else {
                    ToastUtils.show(baseData.Description);
                }

                // Hidden after the dialog or the toast, on both status branches.
                hideLoading();
            }

            @Override
            public void onError(String url, int statusCode) {
                hideLoading();
            }
        });

        return 0;
    }

    @Override
    public String getActionType() {
        return "openwholebookpurchasealert";
    }

}

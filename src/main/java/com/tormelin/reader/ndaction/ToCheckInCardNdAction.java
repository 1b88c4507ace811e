/*
 * Turns a tocheckincard ndaction into a recharge URL through RechargeActionHelper, using paytype
 * as the pay code and the coin pay id. It then runs that URL with the same web view, track path
 * and handler.
 */
package com.tormelin.reader.ndaction;

import android.webkit.WebView;

import com.fenberen.pay.base.PayConstants;
import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionExecutor;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.ndaction.RechargeActionHelper;

/**
 * ndaction:tocheckincard(money=..&shopitemid=..&itemid=..&paytype=..)
 * <p>
 * Buys a card (a VIP offer): runs the recharge of that shop item with the pay type as its code.
 */
public class ToCheckInCardNdAction extends NdAction {

    @Override
    protected int shouldUrlLoading(WebView webView, Entity entity, NdActionHandler handler) {
        String url;
        try {
            // paytype and money must be whole numbers; a missing or non-numeric one makes the
            // action fail with -1 before anything runs.
            url = RechargeActionHelper.buildRechargeUrl(Integer.parseInt(entity.getParameter("paytype")),
                    (int) PayConstants.COIN_PAY_ID, Integer.parseInt(entity.getParameter("money")),
                    entity.getParameter("shopitemid"), entity.getParameter("itemid"), null, null, null);
        } catch (NumberFormatException e) {
            return -1;
        }
        // Returns 0 when the executor accepts the recharge URL and -1 otherwise.
        return NdActionExecutor.create(getActivity()).execute(webView, url, getTrackPath(entity), null, handler) ? 0 : -1;
    }

    @Override
    public String getActionType() {
        return "tocheckincard";
    }
}

/*
 * Handles the showvippayview action by fetching VIP price data (request 10301 with action 12) and
 * showing a VipPayPopWindow with it. The user's pay choice becomes a tocheckincard action, run by
 * the host BaseActivity. The loading indicator covers the price request and is hidden on both
 * result and error. Messages from the nested action go to the original handler, and message 10000
 * also dismisses the pay window.
 */
package com.tormelin.reader.ndaction;

import android.os.Message;
import android.webkit.WebView;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.beandata.vip.Response_10301;
import com.tormelin.commonlib.AppContext;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.ClickUtils;
import com.tormelin.reader.pop.VipPayPopWindow;

import j0.ContentPuller;
import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

public class ShowVipPayViewNdAction extends NdAction {

    /**
     * Template for the nested action; its placeholders are filled in order with money, shopItemId,
     * itemId and payType, and the result is lowercased.
     */
    private String ndaction = "ndaction:tocheckincard(money=%d&shopItemId=%s&itemId=%s&payType=%d)";

    @Override
    protected int shouldUrlLoading(final WebView webView, final Entity entity, final NdActionHandler ndActionHandler) {

        // When ClickUtils.canClick refuses key 1234 with 1000, the action returns -1 before any
        // loading indicator or request.
        if(!ClickUtils.canClick(1234, 1000)) {
            return -1;
        }

        showLoading();

        // 获取VIP价格数据
        RequestBuilder builder = new RequestBuilder();
        builder.addParam("action", 12);

        String url = builder.buildUrl(10301);

        ContentPuller.getInstance().pullData(url, new ResultCallback<Response_10301>() {
            @Override
            public void onResult(String url, BaseData<Response_10301> baseData) {
                hideLoading();

                if (baseData.StatusCode == BaseData.SUCCESS_CODE) {
                    UserInfoData info = UserManager.getInstance().getUserInfo();


                    // A missing or non-numeric selectIndex parameter falls back to 0 before it
                    // reaches the pay window.
                    int selectIndex = 0;
                    try {
                        selectIndex = Integer.parseInt(entity.getParameter("selectIndex"));
                    } catch (Throwable t) {

                    }

                    // When UserManager has no user info, null is passed as the VIP value.
                    final VipPayPopWindow payWindow = new VipPayPopWindow(getActFraInterface(), baseData.get(), info == null ? null : info.vip, selectIndex);
                    payWindow.setTrackPath(NdAction.getTrackPath(entity));
                    if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        payWindow.show();
                    }
                    // The pay callback is attached after show and only runs once the user picks an
                    // item.
                    payWindow.setPayCallback(new VipPayPopWindow.PayCallback() {
                        @Override
                        public void onPay(int payType, String shopItemId, String itemId, int money, String oldItemId, String paySource) {

                            // 调NDAction
                            if (AppContext.DEBUG && ndActionHandler != null) {
                                Message msg = ndActionHandler.obtainMessage();
                                msg.what = 10000;
                                ndActionHandler.handleMessage(msg);
                            }

                            // Example: money 600, shopItemId AB, itemId 7 and payType 2 give
                            // ndaction:tocheckincard(money=600&shopitemid=ab&itemid=7&paytype=2),
                            // with the item id also lowercased.
                            String nda = String.format(ndaction, money, shopItemId, itemId, payType, paySource).toLowerCase();

                            // A host that is not a BaseActivity drops the pay choice.
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).executeNdAction(nda, new NdActionHandler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        // 将ndaction返回结果传递给原来的地点
                                        if (ndActionHandler != null){
                                            ndActionHandler.handleMessage(msg);
                                        }

                                        // 成功时关闭弹窗
                                        if (msg.what == 10000) {
                                            if (payWindow != null) {
                                                payWindow.dismiss();
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }

            @Override
            public void onError(String url, int statusCode) {
                hideLoading();
            }
        }, new ClassParser(Response_10301.class));
        return 0;
    }


    @Override
    public String getActionType() {
        return "showvippayview";
    }

}

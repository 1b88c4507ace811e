/*
 * Holds the payment screen's state as LiveData and fills it from several remote requests.
 * loadPayDataByType is the entry point: it first asks PayManager for a dynamic key. Only when that
 * succeeds does it run one of three loaders, chosen by type, and then hands control to a routed
 * billing service. loadPayInfo, loadCouponInfo and loadVipInfo send a request only while their
 * LiveData is still empty, so a stored result is reused. loadOrderInfo requests every time and
 * fans one response out to three LiveData. The selected charge and VIP items are plain fields that
 * the UI sets and reads back.
 */
package com.tormelin.reader.pay.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.fenberen.pay.base.IDynamicListener;
import com.fenberen.pay.base.IPayInstance;
import com.fenberen.pay.base.PayConstants;
import com.fenberen.pay.base.PayManager;
import com.fenberen.pay.base.R;
import com.tormelin.apilib.analysis.ResponseAnalyzer;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.coupon.Action_500371;
import com.tormelin.beandata.pay.Response1030Wrapper;
import com.tormelin.beandata.pay.Response_1030;
import com.tormelin.beandata.pay.Response_3703;
import com.tormelin.beandata.vip.Response_10301;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtil;
import com.tormelin.commonlib.utils.LogUtils;

import java.util.ArrayList;

import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

import x.PullListener;

public class PayViewModel extends BaseViewModel {

    /**
     * These four holders are created lazily by their getters and may still be null here, so code
     * must reach them through the getters.
     */
    private MutableLiveData<Response_1030> payInfo;
    private MutableLiveData<Action_500371> couponInfo;
    private MutableLiveData<ArrayList<Response_3703.ChargeItem_3703>> chargeItems;
    private MutableLiveData<Response_10301> vipInfo;
    /**
     * Holds milliseconds, converted from the seconds-based field of the order response in
     * loadOrderInfo.
     */
    private MutableLiveData<Long> remainingTime = new MutableLiveData<>();
    private MutableLiveData<Response_3703> orderInfo = new MutableLiveData<>();
    public boolean isLoading = false;
    public boolean isCharging = false;
    /**
     * Creates the holder on first access, so observers attached before any load and the loader's
     * postValue share one instance.
     */
    public MutableLiveData<Response_1030> getPayInfo() {
        if (payInfo == null) {
            payInfo = new MutableLiveData<>();
        }
        return payInfo;
    }

    public MutableLiveData<Action_500371> getCouponInfo() {
        if (couponInfo == null) {
            couponInfo = new MutableLiveData<>();
        }
        return couponInfo;
    }

    public MutableLiveData<ArrayList<Response_3703.ChargeItem_3703>> getChargeItems() {
        if (chargeItems == null) {
            chargeItems = new MutableLiveData<>();
        }
        return chargeItems;
    }

    public MutableLiveData<Response_10301> getVipInfo() {
        if (vipInfo == null) {
            vipInfo = new MutableLiveData<>();
        }
        return vipInfo;
    }

    /**
     * True only when PayManager's categoryList exists and has at least one entry.
     */
    public boolean hasCategoryList() {
        return !(PayManager.getInstance().categoryList == null || PayManager.getInstance().categoryList.isEmpty());
    }

    /**
     * The null check makes this a one-shot fetch: once a response is posted, later calls return
     * without a request.
     */
    public void loadPayInfo(String bookId, String pageSource) {
        if (getPayInfo().getValue() == null) {
            RequestBuilder builder = new RequestBuilder();
            // With an empty bookId, neither pageSource nor bookId is sent; an empty pageSource
            // falls back to "half".
            if (!TextUtils.isEmpty(bookId)) {
                builder.addParam("pageSource", TextUtils.isEmpty(pageSource) ? "half" : pageSource);
                builder.addParam("bookId", bookId);
            }
            String url = builder.buildUrl(1030);
            getRequester().pullData(url, new PullListener<Response1030Wrapper>() {
                @Override
                public void onPulled(String key, Response1030Wrapper ndData) {
                    // Only a success status posts, and only the first element of ResponseObject is
                    // kept; errors are ignored, so the value stays null and the next call retries.
                    if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                        Response_1030 response = ndData.ResponseObject.get(0);
                        getPayInfo().postValue(response);
                    }
                }

                @Override
                public void onError(String key, int errorCode) {

                }
            }, new ResponseAnalyzer<Response1030Wrapper>() {
                @Override
                public Response1030Wrapper analysis(byte[] bytes) {
                    // The raw body is decoded with the platform default charset and parsed with
                    // fastjson into the wrapper type.
                    return JSON.parseObject(new String(bytes), Response1030Wrapper.class);
                }
            });
        }
    }

    public void loadCouponInfo() {
        // One-shot like loadPayInfo, with no parameters; a failed or unsuccessful response leaves
        // the value null so a later call retries.
        if (getCouponInfo().getValue() == null) {
            RequestBuilder builder = new RequestBuilder();
            String url = builder.buildUrl(500371);
            getRequester().pullData(url, new ResultCallback<Action_500371>() {
                @Override
                public void onResult(String key, BaseData<Action_500371> ndData) {
                    if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                        getCouponInfo().postValue(ndData.get());
                    }
                }

                @Override
                public void onError(String key, int errorCode) {

                }
            }, new ClassParser<>(Action_500371.class));
        }
    }

    /**
     * There is no cache guard here, so every call issues a new request and overwrites the three
     * order-related LiveData.
     */
    public void loadOrderInfo(String bookId, String pageSource) {
        RequestBuilder builder = new RequestBuilder();
        boolean useGoogle = ResourceUtil.getBoolean(R.bool.use_google);
        // payType is added only when the use_google resource is true; productId comes from a
        // resource and paymt is always 4.
        if (useGoogle) {
            builder.addParam("payType", 2);
        }
        int productId = ResourceUtil.getInteger(com.tormelin.share.R.integer.merchandise_id);
        builder.addParam("productId", productId);
        builder.addParam("paymt", 4);
        if (!TextUtils.isEmpty(bookId)) {
            builder.addParam("pageSource", TextUtils.isEmpty(pageSource) ? "half" : pageSource);
            builder.addParam("bookId", bookId);
        }
        String url = builder.buildUrl(3703);
        getRequester().pullData(url, new ResultCallback<Response_3703>() {
            @Override
            public void onResult(String key, BaseData<Response_3703> ndData) {
                // No status check is made: any parsed body updates the LiveData. remainingTime is
                // multiplied by 1000L in long arithmetic, so 90 becomes 90000.
                Response_3703 orderInfo = ndData.get();
                if (orderInfo != null) {
                    getRemainingTime().postValue(orderInfo.remainingTime * 1000L);
                    getChargeItems().postValue(orderInfo.items);
                    getOrderInfo().postValue(orderInfo);
                } else {
                    // A missing body clears the items and the order but leaves remainingTime at
                    // its previous value.
                    getChargeItems().postValue(null);
                    getOrderInfo().postValue(null);
                }
            }

            @Override
            public void onError(String key, int errorCode) {
                // Only the charge items are cleared on error; orderInfo and remainingTime keep
                // what they held.
                getChargeItems().postValue(null);
            }
        }, new ClassParser<>(Response_3703.class));
    }


    public void loadVipInfo(String bookId, String pageSource) {
        // One-shot like loadPayInfo; only a success status stores the response.
        if (getVipInfo().getValue() == null) {
            RequestBuilder builder = new RequestBuilder();
            if (!TextUtils.isEmpty(bookId)) {
                builder.addParam("pageSource", TextUtils.isEmpty(pageSource) ? "half" : pageSource);
                builder.addParam("bookId", bookId);
            }
            String url = builder.buildUrl(10301);
            getRequester().pullData(url, new ResultCallback<Response_10301>() {
                @Override
                public void onResult(String key, BaseData<Response_10301> ndData) {
                    if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                        getVipInfo().setValue(ndData.get());
                    }
                }
            }, new ClassParser<>(Response_10301.class));
        }
    }

    public MutableLiveData<Long> getRemainingTime() {
        return remainingTime;
    }

    public MutableLiveData<Response_3703> getOrderInfo() {
        return orderInfo;
    }

    //支付item选中后的信息
    private Response_1030.Response_1030_ChargeItem selectedChargeItem;
    /**
     * These are plain fields, not LiveData, so setting them notifies no observer.
     */
    private Response_10301.Response_10301_ChargeItem selectedVipItem;

    public Response_1030.Response_1030_ChargeItem getSelectedChargeItem() {
        return selectedChargeItem;
    }

    public Response_10301.Response_10301_ChargeItem getSelectedVipItem() {
        return selectedVipItem;
    }

    public void loadPayDataByType(final int type, String bookId, String pageSource) {
        PayManager.getInstance().requestGetDynamicKey(PayConstants.MERCHANT_ID, new IDynamicListener() {
            @Override
            public void onSuccess() {
                // Type 0 loads the order, 1 the pay info and 2 the VIP info. Any other value loads
                // nothing but still reaches the orderConsume step below.
                if (type == 0) {
                    loadOrderInfo(bookId, pageSource);
                } else if (type == 1) {
                    loadPayInfo(bookId, pageSource);
                } else if (type == 2) {
                    loadVipInfo(bookId, pageSource);
                }
                try {
                    // navigation() returns whatever is routed to this path; orderConsume runs only
                    // if it is an IPayInstance, and any throwable is logged rather than
                    // propagated.
                    Object o = ARouter.getInstance().build("/cd_pay_play_billing/handle_init_and_commit").navigation();
                    if (o instanceof IPayInstance) {
                        IPayInstance instance = (IPayInstance) o;
                        instance.orderConsume();
                    }
                } catch (Throwable e) {
                    LogUtils.printException(e);
                }

            }

            // On failure nothing is loaded, so the LiveData keep their previous values.
            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Shorthand for the order flow, type 0.
     */
    public void loadPayData(String bookId, String pageSource) {
        loadPayDataByType(0, bookId, pageSource);
    }

    public void setSelectedChargeItem(Response_1030.Response_1030_ChargeItem selectItem) {
        this.selectedChargeItem = selectItem;
    }

    public void setSelectedVipItem(Response_10301.Response_10301_ChargeItem vipSelectItem) {
        this.selectedVipItem = vipSelectItem;
    }
}

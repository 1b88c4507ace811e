/*
 * Runs two independent VIP requests, each feeding its own lazily created LiveData. loadAction
 * fetches API 10301 into actionLiveData, and loadInfo fetches API 33001 into infoLiveData. Only
 * success statuses change a value. Errors and other statuses leave the previous value in place and
 * report nothing, so an observer simply sees no update.
 */
package com.tormelin.reader.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.vip.Response_10301;
import com.tormelin.beandata.vip.Response_33001;
import com.tormelin.beandata.vip.UserInfo1;
import com.tormelin.commonlib.common.BaseViewModel;

import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

public class VipViewModel extends BaseViewModel {
    private UserInfo1 userInfo;
    private MutableLiveData<Response_10301> actionLiveData;
    private MutableLiveData<Response_33001> infoLiveData;

    /**
     * Lazily created, so observers and the callback share one instance whichever touches it first.
     */
    public MutableLiveData<Response_10301> getActionLiveData() {
        if (actionLiveData == null) {
            actionLiveData = new MutableLiveData<>();
        }
        return actionLiveData;
    }

    public MutableLiveData<Response_33001> getInfoLiveData() {
        if (infoLiveData == null) {
            infoLiveData = new MutableLiveData<>();
        }
        return infoLiveData;
    }

    public void loadAction() {
        RequestBuilder requestBuilder = new RequestBuilder();
        // The fixed action value 12 is sent with API 10301.
        requestBuilder.addParam("action", 12);
        String url = requestBuilder.buildUrl(10301);
        getRequester().pullData(url, new ResultCallback<Response_10301>() {
            @Override
            public void onResult(String url, BaseData<Response_10301> ndData) {
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    // Uses postValue, which may be called off the main thread, whereas loadInfo
                    // uses setValue.
                    getActionLiveData().postValue(ndData.get());
                }
            }

            @Override
            public void onError(String url, int errorCode) {

            }
        }, new ClassParser(Response_10301.class));
    }

    public void loadInfo() {
        RequestBuilder requestBuilder = new RequestBuilder();
        String url = requestBuilder.buildUrl(33001);
        getRequester().pullData(url, new ResultCallback<Response_33001>() {
            @Override
            public void onResult(String url, BaseData<Response_33001> ndData) {
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    getInfoLiveData().setValue(ndData.get());
                }
            }

            @Override
            public void onError(String url, int errorCode) {

            }
        }, new ClassParser(Response_33001.class));
    }

    public UserInfo1 getUserInfo() {
        return userInfo;
    }

}

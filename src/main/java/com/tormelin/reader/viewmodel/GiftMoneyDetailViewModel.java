/*
 * Loads detail data with request 10005, which takes no parameters, and publishes it through a
 * lazily created LiveData.
 */
package com.tormelin.reader.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.sign.Response_10005;
import com.tormelin.commonlib.common.BaseViewModel;

import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

public class GiftMoneyDetailViewModel extends BaseViewModel {

    private MutableLiveData<Response_10005> moneyDetailLiveData;

    public MutableLiveData<Response_10005> getMoneyDetailLiveData() {
        if (moneyDetailLiveData == null) {
            moneyDetailLiveData = new MutableLiveData<>();
        }
        return moneyDetailLiveData;
    }

    public void loadMoneyDetail() {
        RequestBuilder builder = new RequestBuilder();
        String url = builder.buildUrl(10005);
        getNetHelper().pullData(url, new ResultCallback<Response_10005>() {
            @Override
            public void onResult(String url, BaseData<Response_10005> ndData) {
                // The status code is not checked here. Any non-null payload is published, while a
                // null result or payload leaves the previous value.
                if (ndData != null) {
                    Response_10005 data = ndData.get();
                    if (data != null) {
                        // setValue must run on the main thread, so this relies on the callback
                        // being delivered there.
                        getMoneyDetailLiveData().setValue(data);
                    }
                }
            }
        }, new ClassParser(Response_10005.class));
    }

}

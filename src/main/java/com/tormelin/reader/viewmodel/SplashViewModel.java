/*
 * Fetches the splash advertisement and hands it to observers through adLiveData. Every path of
 * loadSplashAd ends by setting the value once, with null whenever there is no ad to show. An
 * observer waiting on the splash screen is therefore answered as soon as the request returns or is
 * skipped.
 */
package com.tormelin.reader.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtil;
import com.tormelin.reader.net.json.Response_1035;

import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

public class SplashViewModel extends BaseViewModel {
    private MutableLiveData<Response_1035> adLiveData;

    public MutableLiveData<Response_1035> getAdLiveData() {
        if (adLiveData == null) {
            adLiveData = new MutableLiveData<>();
        }
        return adLiveData;
    }

    public void loadSplashAd() {
        // When the use_google flag is set, no request is made and observers get null straight
        // away.
        if (ResourceUtil.getBoolean(R.bool.use_google)) {
            getAdLiveData().setValue(null);
            return;
        }
        RequestBuilder requestBuilder = new RequestBuilder();
        // AdType 4 is sent with API 1035.
        requestBuilder.addParam("AdType", 4);
        String url = requestBuilder.buildUrl(1035);
        getRequester().pullData(url, new ResultCallback<Response_1035>() {
            @Override
            public void onResult(String url, BaseData<Response_1035> ndData) {
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    // Only the first element of ResponseObject is used; an empty list gives null.
                    getAdLiveData().setValue(ndData.get());
                } else {
                    // A failure status and a network error give the same null as the skipped case,
                    // so observers handle a single "no ad" value.
                    getAdLiveData().setValue(null);
                }
            }

            @Override
            public void onError(String url, int errorCode) {
                getAdLiveData().setValue(null);
            }
        }, new ClassParser(Response_1035.class));
    }
}

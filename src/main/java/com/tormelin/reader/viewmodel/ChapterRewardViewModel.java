/*
 * Fetches a book's reward info with request 40010 into two lazily created LiveData holders and
 * submits a reward with request 40006. loadRewardInfo sets the reward object on every successful
 * load, but it fills the item list only while that list is still empty. submitReward reads the
 * last loaded reward object for its team group id. So a successful loadRewardInfo before
 * submitReward is what lets that parameter be sent. The submit result reaches the caller through
 * ActionCallback, not through LiveData.
 */
package com.tormelin.reader.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.fenberen.pay.base.R;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.chapterreward.Response_40010;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.common.ResourceUtil;
import com.tormelin.commonlib.common.ToastUtils;

import java.util.List;
import java.util.Map;

import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

public class ChapterRewardViewModel extends BaseViewModel {

    private MutableLiveData<Response_40010> rewardLiveData;
    private MutableLiveData<List<Response_40010.RewardItem>> rewardListLiveData;

    public MutableLiveData<Response_40010> getRewardLiveData() {
        if (rewardLiveData == null) {
            rewardLiveData = new MutableLiveData<>();
        }
        return rewardLiveData;
    }

    public MutableLiveData<List<Response_40010.RewardItem>> getRewardListLiveData() {
        if (rewardListLiveData == null) {
            rewardListLiveData = new MutableLiveData<>();
        }
        return rewardListLiveData;
    }

    public void loadRewardInfo(String bookid) {
        RequestBuilder builder = new RequestBuilder();
        builder.addParam("BookId", bookid);
        String url = builder.buildUrl(40010);
        getNetHelper().pullData(url, new ResultCallback<Response_40010>() {
            @Override
            public void onResult(String url, BaseData<Response_40010> ndData) {
                // A null result or any status other than success posts nothing, so observers keep
                // their previous values.
                if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    Response_40010 data = ndData.get();
                    // only fill the reward list the first time
                    if (getRewardListLiveData().getValue() == null || getRewardListLiveData().getValue().isEmpty()) {
                        getRewardListLiveData().postValue(data.rewards);
                    }
                    // postValue hands the value over to the main thread, so this callback may run
                    // on any thread.
                    getRewardLiveData().postValue(data);
                }
            }
        }, new ClassParser(Response_40010.class));
    }

    public void submitReward(boolean ignoreTeamTip, String bookId, int reward, ActionCallback callback) {
        RequestBuilder builder = new RequestBuilder();
        builder.addParam("BookId", bookId);
        builder.addParam("RewardNum", reward);
        // The group id exists only after a successful loadRewardInfo. Before that the value is
        // null and the parameter is left out.
        Response_40010 value = getRewardLiveData().getValue();
        if (value != null) {
            builder.addParam("TeamAddMoreGroupId", value.teamAddMoreGroupId);
        }
        // The boolean is sent as 1 or 0.
        builder.addParam("IgnoreTeamTip", ignoreTeamTip ? 1 : 0);
        String url = builder.buildUrl(40006);
        getNetHelper().pullData(url, new ResultCallback<String>() {
            @Override
            public void onResult(String url, BaseData<String> ndData) {
                if (ndData != null) {
                    // Status 10001 goes to the callback as "10001," plus the server description.
                    // It is checked apart from the success branch, so neither onSuccess nor the
                    // toast follows it.
                    if (ndData.StatusCode == 10001 && callback != null) {
                        callback.onError("10001," + ndData.Description);
                    }
                    if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                        // On success the body is a JSON string. It is parsed into a plain Map, and
                        // only its "TeadAddMoreTip" key is read.
                        Map jsonObject = JSON.parseObject(ndData.get(), Map.class);
                        Object msg = jsonObject.get("TeadAddMoreTip");
                        // A non-empty tip string turns the success into an onError call prefixed
                        // "10011,", and the success toast is skipped. A missing, non-string or
                        // empty tip counts as success.
                        if (msg instanceof String && !TextUtils.isEmpty((String) msg)) {
                            if (callback != null) {
                                callback.onError("10011," + msg);
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            ToastUtils.show(ResourceUtil.getString(R.string.dashang_successed));
                        }
                    }
                }
            }
        }, new ClassParser(String.class));
    }


}

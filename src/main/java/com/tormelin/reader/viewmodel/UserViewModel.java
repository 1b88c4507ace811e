/*
 * Loads the QT_ACCOUNT user info and always sets userInfo from the callback, whatever the result.
 * On success it updates UserManager and ReaderStartup first, so in both cases the value set comes
 * from UserManager.
 */
package com.tormelin.reader.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.common.data.PullConstant;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.reader.ReaderStartup;

import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

/**
 * The signed-in user's info (action QT_ACCOUNT). Every load ends with a value: the server's user,
 * or the one known before when the server fails.
 */
public class UserViewModel extends BaseViewModel {

    private final MutableLiveData<UserInfoData> userInfo = new MutableLiveData<>();
    private final MutableLiveData<Integer> messageCount = new MutableLiveData<>();

    /** How many messages the user has not read. */
    public MutableLiveData<Integer> getMessageCount() {
        return messageCount;
    }

    public MutableLiveData<UserInfoData> getUserInfo() {
        return userInfo;
    }

    public void loadUserInfo() {
        String url = new RequestBuilder().buildUrl(PullConstant.QT_ACCOUNT);
        getRequester().pullData(url, new ResultCallback<UserInfoData>() {
            @Override
            public void onResult(String u, BaseData<UserInfoData> data) {
                // Counts as success only with a non-null answer, the success status code and a
                // non-null user. Anything else, such as an error status, keeps the user
                // UserManager already had.
                if (data != null && data.StatusCode == BaseData.SUCCESS_CODE && data.get() != null) {
                    UserManager.getInstance().setUserInfo(data.get());
                    ReaderStartup.updateUserId(data.get());
                }
                // Read back from UserManager rather than from the answer, so observers see what
                // UserManager holds after the update.
                userInfo.setValue(UserManager.getInstance().getUserInfo());
            }

            @Override
            public void onError(String u, int errorCode) {
                // Network errors also set the user already known, so every load gives observers a
                // value.
                userInfo.setValue(UserManager.getInstance().getUserInfo());
            }
        }, new ClassParser<>(UserInfoData.class));
    }
}

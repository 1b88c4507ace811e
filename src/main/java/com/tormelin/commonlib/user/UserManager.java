/*
 * Process-wide holder of the current user's info. The volatile field makes a value set on one
 * thread visible to readers on other threads.
 */
package com.tormelin.commonlib.user;

import com.tormelin.beandata.user.UserInfoData;

/**
 * The signed-in user's info, as the server last sent it; null until then.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();
    private volatile UserInfoData userInfo;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserInfoData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoData info) {
        userInfo = info;
    }
}

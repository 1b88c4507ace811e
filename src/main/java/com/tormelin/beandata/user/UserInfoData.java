/*
 * Public fields plus one getter, isEnableTeenMode, which returns enableTeenMode unchanged.
 */
package com.tormelin.beandata.user;

public class UserInfoData {

    public long userId;
    public String nickName;
    public boolean enableTeenMode;
    public boolean vip;

    public boolean isEnableTeenMode() {
        return enableTeenMode;
    }
}

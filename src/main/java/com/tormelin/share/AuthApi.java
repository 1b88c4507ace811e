/*
 * Sets out the contract for third-party sign-in: set up the auth view, start verification or fetch
 * platform info for an int platform id, and forward activity results after the platform's screen
 * returns. In ChangduShareApi, configAuthView has no effect until init has run.
 */
package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import sharecore.ShareBase;

public interface AuthApi extends ShareBase {
    /**
     * 配置授权素材视图
     *
     * @param authLayout
     * @param authViewCallback
     */
    void configAuthView(ViewGroup authLayout, ShareViewCallback authViewCallback);

    void doOauthVerify(Activity activity, int platform, AuthCallback authCallback);

    void getPlatformInfo(Activity activity, int lastRequestPlatform, AuthCallback authCallback);

    void init(Context context);

    boolean isAuthorize(Activity activity, int platform);

    /**
     * Receives the activity's result so the implementation can pass it on to the platforms behind
     * the last request.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}

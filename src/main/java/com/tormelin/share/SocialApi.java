/*
 * Sets out the contract for one platform plugin: lifecycle hooks, support and install checks per
 * int platform id, and optional share or auth abilities through the two sub-interfaces.
 * SocialApiGroup uses the support checks and these sub-interface types to choose which members
 * receive each call.
 */
package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import sharecore.ShareBase;

public interface SocialApi extends ShareBase {

    void init(Context context);

    /**
     * activityRequestType is 0 for a share and 1 for an auth request, as recorded by
     * ChangduShareApi.
     */
    void onActivityResult(int platform, int activityRequestType, int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    boolean isSupportShare(int platform);

    boolean isSupportAuth(int platform);

    boolean isInstall(Activity context, int platform);

    interface SocialShareApi extends SocialApi {
        void share(Activity activity, String title, String content, String contentUrl, String imgUri, int platform, ShareCallback shareCallback, Object shareBaseInfo);
    }

    interface SocialAuthApi extends SocialApi {
        void getPlatformInfo(Activity activity, int platform, AuthCallback authCallback);
    }

}

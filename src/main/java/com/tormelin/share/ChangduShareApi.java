/*
 * Acts as the front for sharing and sign-in: it loads whichever platform implementations are
 * present at runtime by class name and routes calls through one SocialApiGroup. init must come
 * first, because it starts every loaded platform and creates the view helper that configAuthView
 * and configSharedView need. share and getPlatformInfo record the platform and request type (0 for
 * share, 1 for auth) before delegating. onActivityResult uses that record to send the result to
 * the matching platforms.
 */
package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tormelin.commonlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangduShareApi implements ShareApi {

    private Context applicationContext;
    /**
     * Platform of the last share or auth request, read by onActivityResult.
     */
    private int lastRequestPlatform;
    /**
     * 0 for a share, 1 for an auth request; it decides whether onActivityResult filters members by
     * share or by auth support.
     */
    private int requestType = 0;
    /**
     * Null until init, so the config methods do nothing before then.
     */
    private ShareViewApi shareViewApi;
    SocialApiGroup apiGroup;

    public ChangduShareApi() {
        List<SocialApi> apis = new ArrayList<>();

        // Each name is tried in turn. Names whose class is absent from the build are skipped, so
        // the group holds only the platforms actually packaged, in this order.
        createPlatform("com.tormelin.share.UmengShareApi", apis);
        createPlatform("com.tormelin.sdk.huawei.HuaweiAuthImpl", apis);
        createPlatform("com.tormelin.auth.huawei.HuaweiAuthApi", apis);
        createPlatform("com.tormelin.share.facebook.FacebookSocialApi", apis);
        createPlatform("com.tormelin.share.twitter.TwitterAuthApi", apis);
        createPlatform("com.tormelin.auth.google.GoogleAuthApi", apis);
        createPlatform("com.tormelin.share.twitter.TwitterSocialApi", apis);
        createPlatform("com.tormelin.share.line.LineSocialApi", apis);
        apiGroup = new SocialApiGroup(apis);
    }

    private void createPlatform(String className, List<SocialApi> apis) {
        SocialApi api = null;
        // Any Throwable is logged and that name is left out. This covers a missing class, a failed
        // constructor, or a class that is not a SocialApi.
        try {
            api = (SocialApi) Class.forName(className).newInstance();
        } catch (Throwable e) {
            LogUtils.logError(e);
        }
        if (api != null)
            apis.add(api);
    }


    @Override
    public void configAuthView(ViewGroup authLayout, ShareViewCallback authViewCallback) {
        if (shareViewApi != null) {
            shareViewApi.configAuthView(authLayout, authViewCallback);
        }
    }

    @Override
    public void configSharedView(ViewGroup shareLayout, int[] platforms, ShareViewCallback shareViewCallback) {
        configSharedView(shareLayout, platforms, shareViewCallback, 0);
    }

    @Override
    public void configSharedView(ViewGroup shareLayout, int[] platforms, ShareViewCallback shareViewCallback, int viewVersion) {
        if (shareViewApi != null) {
            shareViewApi.configSharedView(shareLayout, platforms, shareViewCallback, viewVersion);
        }
    }

    @Override
    public void getPlatformInfo(Activity activity, int lastRequestPlatform, AuthCallback authCallback) {
        // An unsupported platform fails at once through the callback, before the toast or any
        // state change.
        if (!this.apiGroup.isSupportAuth(lastRequestPlatform)) {
            authCallback.onError(lastRequestPlatform, requestType, new Exception("no implement auth for " + lastRequestPlatform));
            return;
        }
        this.lastRequestPlatform = lastRequestPlatform;
        requestType = 1;
        // The authority_start toast appears before the platform's own flow begins.
        Toast.makeText(activity, activity.getString(R.string.authority_start), Toast.LENGTH_SHORT).show();
        apiGroup.getPlatformInfo(activity, lastRequestPlatform, authCallback);
    }

    @Override
    public void init(Context context) {
        this.applicationContext = context.getApplicationContext();
        // Each loaded platform's init runs here in load order, before the view helper is built on
        // the same group.
        apiGroup.init(context);
        shareViewApi = new ShareViewImpl(apiGroup);
    }

    @Override
    public void share(Activity activity, String title, String content, String contentUrl, String imgUrl, int platform, ShareCallback shareCallback) {
        share(activity, title, content, contentUrl, imgUrl, platform, shareCallback, null);
    }

    @Override
    public void share(Activity activity, String title, String content, String contentUrl, String imgUri, int lastRequestPlatform, final ShareCallback shareCallback, Object shareBaseInfo) {
        // Content counts as empty only when image, title, link and extra info are all missing; the
        // text content alone is not checked. For example, a call with only content set fails here.
        if (TextUtils.isEmpty(imgUri) && TextUtils.isEmpty(title) && TextUtils.isEmpty(contentUrl) && shareBaseInfo == null) {
            shareCallback.onError(lastRequestPlatform, new Exception("empty share content! " + lastRequestPlatform));
            return;
        }
        // Platform 1001 returns quietly, with no callback and no change to the recorded platform
        // or type.
        if (lastRequestPlatform == 1001) {
            return;
        }
        // Recorded before the support check, so even a rejected share updates what
        // onActivityResult will use.
        this.lastRequestPlatform = lastRequestPlatform;
        requestType = 0;
        if (!apiGroup.isSupportShare(lastRequestPlatform)) {
            shareCallback.onError(lastRequestPlatform, new Exception("no implementation share for " + lastRequestPlatform));
            return;
        }
        apiGroup.share(activity, title, content, contentUrl, imgUri, lastRequestPlatform, shareCallback, shareBaseInfo);
    }

    @Override
    public void doOauthVerify(Activity activity, int platform, AuthCallback authCallback) {
        // Verification is handled as the same request as fetching platform info.
        getPlatformInfo(activity, platform, authCallback);
    }

    public boolean hasAuthImpl() {
        return apiGroup.hasAuthImpl();
    }

    public boolean hasShareImpl() {
        return apiGroup.hasShareImpl();
    }

    @Override
    public boolean isAuthorize(Activity activity, int platform) {
        // Always false, whatever the platform.
        return false;
    }

    @Override
    public boolean isInstall(Activity activity, int platform) {
        return apiGroup.isInstall(activity, platform);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the platform and type saved by the last share or getPlatformInfo call.
        apiGroup.onActivityResult(lastRequestPlatform, requestType, requestCode, resultCode, data);
    }

    public void release() {

    }

    /**
     * Combines the loaded platforms. Query methods answer true if any member does, while share,
     * getPlatformInfo and the lifecycle calls go to every member that qualifies.
     */
    public static class SocialApiGroup implements SocialApi.SocialShareApi, SocialApi.SocialAuthApi {
        private List<SocialApi> apis;
        public SocialApiGroup(List<SocialApi> apis) {
            this.apis = apis;
        }

        private void shareImpl(Activity activity, String title, String content, String contentUrl, String imgUri, int platform, ShareCallback shareCallback, Object shareBaseInfo) {
            // Every supporting share implementation is called, not just the first, so two members
            // claiming the same platform would both share.
            for (SocialApi api : apis) {
                if (api instanceof SocialApi.SocialShareApi) {
                    if (api.isSupportShare(platform)) {
                        ((SocialApi.SocialShareApi) api).share(activity, title, content, contentUrl, imgUri, platform, shareCallback, shareBaseInfo);
                    }
                }
            }
        }

        @Override
        public void getPlatformInfo(Activity activity, int platform, AuthCallback authCallback) {
            // As with share, each member that supports auth for the platform receives the request
            // and the same callback.
            for (SocialApi api : apis) {
                if (api instanceof SocialApi.SocialAuthApi) {
                    if (api.isSupportAuth(platform)) {
                        ((SocialApi.SocialAuthApi) api).getPlatformInfo(activity, platform, authCallback);
                    }
                }
            }
        }

        /**
         * Checks only each member's type, not support for any particular platform.
         */
        public boolean hasAuthImpl() {
            for (SocialApi api : apis) {
                if (api instanceof SocialApi.SocialAuthApi) {
                    return true;
                }
            }
            return false;
        }

        public boolean hasShareImpl() {
            for (SocialApi api : apis) {
                if (api instanceof SocialApi.SocialShareApi) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void init(Context context) {
            for (SocialApi api : apis) {
                api.init(context);
            }
        }

        @Override
        public boolean isInstall(Activity activity, int platform) {
            // True as soon as one member reports the platform installed; an empty group gives
            // false.
            for (SocialApi api : apis) {
                if (api.isInstall(activity, platform)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isSupportAuth(int platform) {
            for (SocialApi api : apis) {
                if (api.isSupportAuth(platform)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isSupportShare(int platform) {
            for (SocialApi api : apis) {
                if (api.isSupportShare(platform)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onActivityResult(int platform, int requestType, int requestCode, int resultCode, Intent data) {
            // An exception from one member is logged and stops delivery to members later in the
            // list.
            try {
                for (SocialApi api : apis) {
                    // && binds tighter than ||. Share results (type 0) go to members supporting
                    // share for the platform, and auth results (type 1) to those supporting auth;
                    // any other type reaches no one.
                    if (requestType == 0 && api.isSupportShare(platform) || requestType == 1 && api.isSupportAuth(platform)) {
                        api.onActivityResult(platform, requestType, requestCode, resultCode, data);
                    }
                }
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }

        @Override
        public void onCreate(Activity activity) {
            for (SocialApi api : apis) {
                api.onCreate(activity);
            }
        }

        @Override
        public void onDestroy(Activity activity) {
            for (SocialApi api : apis) {
                api.onDestroy(activity);
            }
        }

        /**
         * No support check is made at this level; ChangduShareApi.share checks isSupportShare
         * before calling.
         */
        @Override
        public void share(Activity activity, String title, String content, String contentUrl, String imgUri, int platform, ShareCallback shareCallback, Object shareBaseInfo) {
            shareImpl(activity, title, content, contentUrl, imgUri, platform, shareCallback, shareBaseInfo);
        }
    }
}

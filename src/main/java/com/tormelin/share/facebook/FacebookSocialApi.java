/*
 * Wires the Facebook SDK into the shared social login and share layer. init sets the client token,
 * activates app events and creates the single CallbackManager that both the login flow and the
 * share dialog register on, and onActivityResult must forward activity results to that manager or
 * neither flow ever reports back. getPlatformInfo clears any session and starts a fresh login,
 * then turns the token and current profile into a string map for the AuthCallback. share first
 * makes sure an unexpired access token exists, logging in and calling itself again if not, then
 * builds link or photo content and shows a ShareDialog. Callers' callbacks are held through
 * SoftReference, so one that has been cleared is silently skipped.
 */
package com.tormelin.share.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tormelin.share.AuthCallback;
import com.tormelin.share.ShareCallback;
import com.tormelin.share.SimpleSocialApi;
import com.tormelin.share.SocialApi;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import util.ManifestMetaData;

public class FacebookSocialApi extends SimpleSocialApi implements SocialApi.SocialAuthApi, SocialApi.SocialShareApi {
    /**
     * Each key is filled in its own try block, so a failure on one field, such as a null token,
     * only leaves that key out while the rest are still set. With no profile, name and iconurl are
     * stored as empty strings.
     */
    private Map<String, String> convert(final AccessToken token, Profile profile) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            result.put("name", null == profile ? "" : profile.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result.put("access_token", token.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            result.put("uid", token.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The picture URI is requested at 200 by 200 pixels.
            result.put("iconurl", null == profile ? "" : profile.getProfilePictureUri(200, 200).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void getPlatformInfo(Activity context, final int platform, final AuthCallback callback) {
        // When isSupportAuth rejects the platform the method returns without invoking the callback
        // at all.
        if (!isSupportAuth(platform))
            return;

        // Clears the current token and profile so the login started below begins with no existing
        // session.
        LoginManager.getInstance().logOut();

        final SoftReference<AuthCallback> callbackRef = new SoftReference<AuthCallback>(callback);
        FacebookCallback<LoginResult> authLoginCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult authLocalResult) {
                // If no profile has been loaded yet, convert still returns the token and uid, with
                // empty name and iconurl.
                Map<String, String> map = convert(authLocalResult.getAccessToken(), Profile.getCurrentProfile());

                // Every outcome unregisters from the shared manager so a later login or share does
                // not also trigger this callback; the action code passed to the caller is always
                // 1.
                LoginManager.getInstance().unregisterCallback(callbackManager);
                if (null != callbackRef && null != callbackRef.get())
                    callbackRef.get().onSuccess(platform, 1, map);
            }

            @Override
            public void onCancel() {
                if (null != callbackRef && null != callbackRef.get())
                    callbackRef.get().onCancel(platform, 1);
                LoginManager.getInstance().unregisterCallback(callbackManager);
            }

            @Override
            public void onError(FacebookException error) {
                if (null != callbackRef && null != callbackRef.get())
                    callbackRef.get().onError(platform, 1, error);
                LoginManager.getInstance().unregisterCallback(callbackManager);
            }
        };
        // The result only arrives here if the hosting activity forwards its results through
        // onActivityResult to the same callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, authLoginCallback);
        // Requests the email and public_profile permissions.
        LoginManager.getInstance().logIn(context, Arrays.asList("email", "public_profile"));
    }

    /**
     * Null until init runs; onActivityResult skips forwarding while it is null.
     */
    CallbackManager callbackManager;

    @Override
    public void init(Context context) {
        Application application = null;

        // Accepts either an Application or any context whose application context is one; otherwise
        // SDK setup is skipped but the callback manager is still created.
        if (context instanceof Application) {
            application = (Application) context;
        }
        if (application == null && context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
        }

        if (application != null) {
            // The client token is read from the manifest meta-data entry named here, with the
            // third argument passed through to ManifestMetaData unchanged.
            FacebookSdk.setClientToken(ManifestMetaData.getValue(application, "com.facebook.sdk.ClientToken", "fb"));
            AppEventsLogger.activateApp(application);
        }

        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onActivityResult(int platform, int request, int requestCode, int resultCode, Intent data) {
        // This gate uses isSupportShare, so login results are forwarded too only for platforms
        // that pass the share check.
        if (!isSupportShare(platform))
            return;
        try {
            if (callbackManager != null) {
                // SDK exceptions are printed rather than rethrown so a bad result cannot crash the
                // caller's activity.
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void share(final Activity activity, final String message, final String description, final String link,
                      final String imageUrl, final int platform, final ShareCallback callback, final Object tag) {
        // Only 901, the value getSocialPlatform returns, is handled; any other platform returns
        // without a callback.
        if (platform != 901)
            return;
		/* 判断是否授权，没有则进行登录 */

        if (null == AccessToken.getCurrentAccessToken() || AccessToken.getCurrentAccessToken().isExpired()) {
            // After a successful login share calls itself with the same arguments, and the token
            // check now passes; login errors and cancels go straight to the caller's callback.
            getPlatformInfo(activity, platform, new AuthCallback() {
                @Override
                public void onSuccess(int authPlatform, int action, Map<String, String> result) {
                    share(activity, message, description, link, imageUrl, platform, callback, tag);
                }

                @Override
                public void onError(int platform, int action, Throwable t) {
                    callback.onError(platform, t);
                }

                @Override
                public void onCancel(int platform, int action) {
                    callback.onCancel(platform);
                }
            });
            return;
        }

        final SoftReference<ShareCallback> callbackRef = new SoftReference<ShareCallback>(callback);
        ShareContent shareContent = null;

        // A link takes precedence: it becomes link content quoting description with message as the
        // ref, and imageUrl is used only when the link is empty, producing a single photo
        // captioned by message. If both are empty nothing is shown and the callback is never
        // called.
        if (!ShareUtils.isEmpty(link)) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            /* 此处是分享的链接地址 */
            builder.setContentUrl(Uri.parse(link));
            builder.setQuote(description);
            builder.setRef(message);

            ShareUtils.isEmpty(imageUrl);

            shareContent = builder.build();
        } else if (!ShareUtils.isEmpty(imageUrl)) {
            SharePhoto sharePhoto = new SharePhoto.Builder().setImageUrl(Uri.parse(imageUrl)).setCaption(message)
                    .build();
            shareContent = new SharePhotoContent.Builder().addPhoto(sharePhoto).build();
        }

        if (null != shareContent) {
            // The dialog is shown only while the activity is neither finishing nor destroyed;
            // otherwise no callback fires.
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    if (null != callbackRef && null != callbackRef.get())
                        callbackRef.get().onSuccess(platform);
                }

                @Override
                public void onCancel() {
                    if (null != callbackRef && null != callbackRef.get())
                        callbackRef.get().onCancel(platform);
                }

                @Override
                public void onError(FacebookException e) {
                    if (null != callbackRef && null != callbackRef.get())
                        callbackRef.get().onError(platform, e);
                }
            });

		/* 开始分享 */
            if (!activity.isFinishing() && !activity.isDestroyed())
                shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
        }
    }

    @Override
    protected int getSocialPlatform() {
        return 901;
    }
}

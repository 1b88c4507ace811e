/*
 * Firebase-backed analytics. init starts Firebase and caches the FirebaseAnalytics instance, and
 * every logging method drops its event while that instance is null. onEvent forwards only ids that
 * start with "admob_", and logEvent(String) forwards only a fixed list of names. handleAppLink
 * reads a Firebase Dynamic Link from the activity's intent and reports it as an AppLinkInfo tagged
 * with the ADMOB ordinal. The three-argument logEvent is not overridden, so it stays empty.
 */
package com.tormelin.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tormelin.advertise.AdSdkType;
import com.tormelin.commonlib.AppContext;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AnalyticsImpl extends AnalyticsApiAdapter {

    private String TAG = "firebase_analytics";

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void init(Context context) {
        FirebaseApp.initializeApp(context);

        // initializeApp runs on every call, but only the first call creates the analytics
        // instance, which keeps that first context.
        if (mFirebaseAnalytics == null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void handleAppLink(Context context, final AppLinkListener appLinkListener) {
        if (appLinkListener == null)
            return;

        // If the context does not resolve to an activity, no lookup starts and the listener is
        // never called.
        Activity activity = com.tormelin.ContextUtil.getActivity(context);
        if (activity != null) {
            // The pending task holds the activity only weakly. If the activity is collected before
            // a link arrives, that link is dropped and the listener is not called.
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(activity.getIntent())
                    .addOnSuccessListener(new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            if (pendingDynamicLinkData != null) {
                                final AppLinkInfo appLinkInfo = new AppLinkInfo();
                                // sdkType stores the ordinal, 3 for ADMOB, not the enum itself.
                                appLinkInfo.sdkType = AdSdkType.ADMOB.ordinal();
                                appLinkInfo.link = pendingDynamicLinkData.getLink().toString();
                                appLinkInfo.clickTimestamp = pendingDynamicLinkData.getClickTimestamp();
                                appLinkInfo.minimumAppVersion = pendingDynamicLinkData.getMinimumAppVersion();

                                if (activityRef != null) {
                                    if (activityRef.get() != null) {
                                        // Only a found link is posted to the UI thread; the
                                        // no-link and failure paths call the listener directly
                                        // from the callback.
                                        activityRef.get().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                appLinkListener.onAppLink(appLinkInfo);
                                            }
                                        });
                                    }
                                }
                            }
                            else {
                                // When there is no pending link, the listener still receives an
                                // AppLinkInfo, but only sdkType is set and link stays unset.
                                final AppLinkInfo appLinkInfo = new AppLinkInfo();
                                appLinkInfo.sdkType = AdSdkType.ADMOB.ordinal();
                                appLinkListener.onAppLink(appLinkInfo);
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // A failure is reported the same way as no link, and the exception is
                            // not passed on.
                            final AppLinkInfo appLinkInfo = new AppLinkInfo();
                            appLinkInfo.sdkType = AdSdkType.ADMOB.ordinal();
                            appLinkListener.onAppLink(appLinkInfo);
                        }
                    });
        }
    }

    @Override
    public void onEvent(final Context eventContext, final String eventId, final Bundle eventBundle) {
        if (eventId == null)
            return;

        // In debug builds, each event shows a toast posted to the main looper so it works from any
        // thread, and it prints a stack trace that shows the caller.
        if (AppContext.DEBUG) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(eventContext, "eventId:" + eventId + "," + (eventBundle == null ? "" : eventBundle.toString()), Toast.LENGTH_SHORT).show();
                }
            });
            new Exception(eventId + "===" + (eventBundle == null ? "" : eventBundle.toString())).printStackTrace();
        }

        // Only ids with this prefix reach Firebase: "admob_click" is logged, but "click" only ever
        // shows up in debug output.
        if (eventId.startsWith("admob_")) {
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.logEvent(eventId, eventBundle);
            }
        }
    }

    @Override
    public void logEvent(String eventId) {
        // eventId must not be null, because a switch on a null String throws NullPointerException.
        // Names outside these four cases are ignored.
        switch (eventId) {
            case "UnlockChapters":
            case "AddToBookshelf":
            case "ChapterCountSix":
            case "ClickNewRechargeItem":
                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics.logEvent(eventId, null);
                }
                break;
        }
    }

    @Override
    public void logEvent(String itemId, String itemName) {
        // The id and name are logged as the standard select-content event, with the content type
        // fixed to "image".
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        }
    }

    @Override
    public void logEvent(String eventId, Map<String, String> map) {
        // map must be non-null once analytics is initialized, because each entry is copied into
        // the bundle as a string parameter.
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            for (String key : map.keySet()) {
                String value = map.get(key);
                params.putString(key, value);
            }
            mFirebaseAnalytics.logEvent(eventId, params);
        }

    }

    /**
     * Overridden with an empty body, so received intents are ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

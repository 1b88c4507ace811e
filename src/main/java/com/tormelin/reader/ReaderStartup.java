/*
 * Starts the ad control layer for the main app and runs control tasks once it is set up.
 * startControl fills a ControlConfig with platform, app id, channel, language and, when known, the
 * user id, then sets up AppContextHolder and hooks its data and network output to analytics. The
 * static initialized flag links the calls: runWhenReady retries every 300 ms until startControl
 * has set it, and updateUserId changes the stored id later.
 */
package com.tormelin.reader;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.fenberen.pay.base.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.ChannelUtil;
import com.tormelin.commonlib.common.ResourceUtil;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.ErrorTracker;
import com.tormelin.control.function.ControlTask;
import com.tormelin.control.function.FunctionListener;
import com.tormelin.control.network.NetworkListener;
import com.tormelin.control.start.AppContextHolder;
import com.tormelin.control.start.ControlConfig;
import com.tormelin.control.util.Logger;
import com.tormelin.commonlib.common.ActivityUtils;
import com.tormelin.frame.FrameExecutor;
import com.tormelin.shennong.config.SnServerConfig;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * 主App的初始化
 */
public class ReaderStartup {
    /**
     * Set only at the end of startControl, after the holder and both listeners are in place.
     */
    private static boolean initialized;

    /**
     * Uses the same platform "2", app id, channel and language values that ApplicationReader gives
     * SnServerConfig.
     */
    public static void startControl(Application application) {
        ControlConfig config = new ControlConfig(application);

        config.setPlatform("2").setAppId(ResourceUtil.getString(R.string.service_app_id)).setChannel(ChannelUtil.getChannel(application)).setLanguage(
                String.valueOf(ResourceUtil.getInteger(R.integer.langid)));

        UserInfoData ndData = UserManager.getInstance().getUserInfo();
        if (ndData != null) {
            long userId = ndData.userId;
            // A user id of 0 or below is treated as not signed in and is not stored.
            if (userId > 0) {
                config.setUserId(String.valueOf(userId));
                SnServerConfig.INSTANCE.saveUserId(String.valueOf(ndData.userId));
            }
        }

        AppContextHolder.getInstance().init(application, config);
        // Non-empty payloads are logged and tracked as JSON; text that is not valid JSON throws,
        // and the error is tracked instead.
        AppContextHolder.getInstance().setFunctionListener(new FunctionListener() {
            @Override
            public void onData(String str) {
                try {
                    if (!TextUtils.isEmpty(str)) {
                        Logger.log("AdControl", str);
                        Analytics.trackJson("AdControl", new JSONObject(str));
                    }
                } catch (Exception e) {
                    ErrorTracker.track(e);
                }
            }
        });

        AppContextHolder.getInstance().setNetworkListener(new NetworkListener() {
            @Override
            public void onResult(Map<String, Object> result) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        Logger.log("AdControlNetWork", response);
                        Analytics.trackJson("AdControlNetWork", new JSONObject(response));
                    }
                } catch (Exception e) {
                    ErrorTracker.track(e);
                }
            }
        });

        initialized = true;
    }

    /**
     * Waits for startControl without blocking: each check that finds it not done posts another try
     * 300 ms later, for as long as the activity is alive.
     */
    public static void runWhenReady(Activity activity, ControlTask task) {
        if (!initialized) {
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            // 延迟执行，可能还没初始化完成
            FrameExecutor.postDelayed(activity, new Runnable() {
                @Override
                public void run() {
                    Activity activity = activityRef.get();
                    // The activity is held weakly, so a collected or destroyed activity stops the
                    // retries and the task is dropped.
                    if (ActivityUtils.isDestroyed(activity))
                        return;

                    runWhenReady(activity, task);
                }
            }, 300);
        } else {
            try {
                // Exceptions from the task are tracked and go no further.
                AppContextHolder.getInstance().run(task);
            } catch (Exception ex) {
                ErrorTracker.track(ex);
            }
        }
    }

    public static void updateUserId(UserInfoData ndData) {
        // Unlike startControl, this stores any id, including 0, once the holder has a config;
        // before that it does nothing.
        if (null != ndData && AppContextHolder.getInstance().getConfig() != null) {
            AppContextHolder.getInstance().getConfig().setUserId(String.valueOf(ndData.userId));
            SnServerConfig.INSTANCE.saveUserId(String.valueOf(ndData.userId));
        }
    }

    /**
     * Called from ApplicationReader.initApp after analytics have been set up.
     */
    public static void init(Application application) {
        startControl(application);
    }

    public static void onUserChanged(UserInfoData ndData) {
        updateUserId(ndData);
    }
}

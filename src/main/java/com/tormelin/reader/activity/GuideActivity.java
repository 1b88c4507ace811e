/*
 * Gates app launch: it sets the locale and resource context, installs a 128 MB HTTP response cache
 * and, where needed, shows a privacy dialog before starting the main flow. startMainFlow copies
 * launch extras (push message, view URI, nd_action, changdu_uri) into the LaunchData singleton. A
 * task brought to the front goes straight to MainActivity. Otherwise two independent waits run:
 * user info loading (3 s fallback) and startup initialization (5 s fallback). Each sets its own
 * flag and calls tryEnterSplash, which launches a splash activity and finishes this one only once
 * both flags are true. Callbacks hold the activity through weak references and check it is still
 * alive before acting.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.fenberen.pay.base.R;
import com.fenberen.push.base.PushMessage;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertiseState;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.commonlib.common.ActivityUtils;
import com.tormelin.commonlib.common.ResourceUtil;
import com.tormelin.commonlib.common.WaitingHost;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.ErrorTracker;
import com.tormelin.commonlib.utils.LocaleUtil;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.control.function.InitCallback;
import com.tormelin.control.start.AppContextHolder;
import com.tormelin.reader.ApplicationReader;
import com.tormelin.reader.common.LaunchHelper;
import com.tormelin.commonlib.utils.LogUtil;
import com.tormelin.reader.utils.SdkInitializer;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tormelin.commonlib.utils.LaunchData;
import com.tormelin.frame.TaskExecutor;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsApi;
import com.tormelin.ump.UmpManager;
import com.tormelin.commonlib.common.WaitDialogUtils;
import com.tormelin.commonlib.utils.DeviceUtils;
import com.tormelin.changdulib.LibSettings;
import com.tormelin.commonlib.ndaction.NdActionExecutor;
import com.tormelin.resource.dynamic.DynamicResources;
import com.tormelin.reader.dialog.PrivacyDialogHelper;
import com.tormelin.storage.StorageManager;
import com.tormelin.reader.common.UserAgentHelper;
import com.tormelin.reader.ReaderStartup;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import startup.LaunchTracker;

public class GuideActivity extends AppCompatActivity implements WaitingHost {
    /**
     * First of the two launch gates; set once by onUserInfoLoaded and never reset.
     */
    private boolean userInfoLoaded = false;
    /**
     * True when the privacy dialog is on screen; onStart then leaves startMainFlow to the dialog's
     * accept button.
     */
    private boolean dialogShown = false;
    boolean userInfoRequested = false;
    /**
     * Pending 3000 ms fallback posted by waitForUserInfo; null when none is pending.
     */
    Runnable userInfoTimeout = null;
    /**
     * Second launch gate; set once by onAdInitFinished, whether startup init succeeded, failed or
     * timed out.
     */
    private boolean apmInitCompleted = false;
    /**
     * Pending 5000 ms fallback posted by startInitTasks; null when none is pending.
     */
    private Runnable adTimeout = null;

    private void handleNdAction(Intent intent) {
        String ndAction = intent.getStringExtra("nd_action");
        if (StringUtils.isEmpty(ndAction)) {
            return;
        }
        LaunchData.getInstance().setNdAction(ndAction);
    }

    /**
     * Both the LiveData observer and the timeout call this, so the flag makes the later call a
     * no-op and tryEnterSplash runs only once for this gate.
     */
    private void onUserInfoLoaded() {
        cancelUserInfoTimeout();
        if (this.userInfoLoaded) {
            return;
        }
        this.userInfoLoaded = true;
        tryEnterSplash();
    }

    private void setUserInfoRequested() {
        if (this.userInfoRequested) {
            return;
        }
        this.userInfoRequested = true;
    }

    private void handlePushMessage() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // Each extra is copied on its own, so one value that fails to read is logged and skipped
        // instead of losing the rest.
        Map<String, Object> hashMap = new HashMap<>();
        for (String key : extras.keySet()) {
            try {
                hashMap.put(key, extras.get(key));
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        try {
            // The JSON round trip maps extras onto PushMessage fields by key name; a result
            // without msgId is not treated as a push and LaunchData is left unchanged.
            PushMessage pushMessage = JSON.parseObject(JSON.toJSONString(hashMap), PushMessage.class);
            if (TextUtils.isEmpty(pushMessage.msgId)) {
                return;
            }
            LaunchData.getInstance().setPushMessage(pushMessage);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * success is false when called from the 5 s timeout; the flag makes the later of the timeout
     * and the real callback a no-op.
     */
    private void onAdInitFinished(boolean success) {
        cancelAdTimeout();
        if (this.apmInitCompleted) {
            return;
        }
        this.apmInitCompleted = true;
        AppContextHolder.getInstance().setListener(null);
        // Restricted settings always turn limit mode off; otherwise it is on after a failure or
        // timeout, or when AppContextHolder reports limited, e.g. success=true and not limited
        // gives limit mode off.
        if (LibSettings.getInstance().isRestricted()) {
            AdvertiseFactory.setLimitMode(false);
        } else {
            AdvertiseFactory.setLimitMode(!success || AppContextHolder.getInstance().isLimited());
        }
        tryEnterSplash();
    }

    /**
     * Advertise init is posted to TaskExecutor and skipped when AdvertiseFactory reports it has
     * already run.
     */
    private void initAdvertise() {
        LogUtil.info("loadUserInfoComplete:" + this.userInfoLoaded + ",apmInitCompleted:" + this.apmInitCompleted + ",AdvertiseFactory.hasInit():" + AdvertiseFactory.hasInit());
        if (AdvertiseFactory.hasInit()) {
            return;
        }
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdvertiseFactory.init();
            }
        });
    }

    private void cancelUserInfoTimeout() {
        Runnable runnable = this.userInfoTimeout;
        if (runnable != null) {
            TaskExecutor.remove(runnable);
            this.userInfoTimeout = null;
        }
    }

    private void handleChangduUri(Intent intent) {
        if (intent == null) {
            return;
        }
        String changduUri = intent.getStringExtra("changdu_uri");
        if (StringUtils.isEmpty(changduUri)) {
            return;
        }
        LaunchData.getInstance().setChangduUri(changduUri);
    }

    /**
     * Sends one analytics event whose value joins user id, granted id and device id with commas,
     * using "not registered" or "not granted" when a part is missing; any throwable is only logged
     * so launch is not interrupted.
     */
    private void logIdentityLink() {
        try {
            UserInfoData userInfo = UserManager.getInstance().getUserInfo();
            String userId = userInfo == null ? "not registered" : String.valueOf(userInfo.userId);
            String permission = LaunchData.getGrantedId();
            if (TextUtils.isEmpty(permission)) {
                permission = "not granted";
            }
            Analytics.trackEvent(AnalyticsApi.EVENT_IDENTITYLINK, Collections.singletonMap("value", userId + "," + permission + "," + DeviceUtils.getDeviceId()));
        } catch (Throwable throwable) {
            LogUtil.printException(throwable);
        }
    }

    /**
     * Races ReaderStartup against a 5000 ms timeout; both feed onAdInitFinished, and isInvalid
     * keeps either from acting on a finished activity.
     */
    private void startInitTasks() {
        final WeakReference<GuideActivity> weakReference = new WeakReference<>(this);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                GuideActivity guideActivity = weakReference.get();
                if (ActivityUtils.isInvalid(guideActivity)) {
                    return;
                }
                guideActivity.onAdInitFinished(false);
            }
        };
        this.adTimeout = runnable;
        TaskExecutor.postDelayed(runnable, 5000);
        ReaderStartup.runWhenReady(this, new InitCallback() {
            @Override
            public void onResult(boolean success) {
                GuideActivity guideActivity = weakReference.get();
                if (ActivityUtils.isInvalid(guideActivity)) {
                    return;
                }
                guideActivity.onAdInitFinished(success);
            }
        });
    }

    private void cancelAdTimeout() {
        Runnable runnable = this.adTimeout;
        if (runnable != null) {
            TaskExecutor.remove(runnable);
            this.adTimeout = null;
        }
    }

    /**
     * Both checks test the same two flags; when both gates are open, it starts advertise init,
     * cancels both fallbacks and launches splash.
     */
    private void tryEnterSplash() {
        if (this.userInfoLoaded && this.apmInitCompleted) {
            initAdvertise();
        }
        if (!this.userInfoLoaded || !this.apmInitCompleted) {
            return;
        }
        cancelUserInfoTimeout();
        cancelAdTimeout();
        Intent intent = new Intent(this, SplashAbroadActivity.class);
        // SplashAbroadActivity is the default; SplashActivity is used only when LaunchData asks
        // for a local splash and the use_google resource is false.
        if (LaunchData.getInstance().useLocalSplash() && !ResourceUtil.getBoolean(R.bool.use_google)) {
            intent.setComponent(new ComponentName(this, SplashActivity.class));
        }
        startActivity(intent);
        overridePendingTransition(0, com.jr.cdxs.spain.R.anim.fade_out);
        final WeakReference<Activity> weakReference = new WeakReference<>(this);
        // finish is deferred to a later TaskExecutor run; the weak reference and isDestroyed check
        // skip it if the activity is already gone.
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = weakReference.get();
                if (ActivityUtils.isDestroyed(activity)) {
                    return;
                }
                activity.finish();
            }
        });
        logIdentityLink();
    }

    /**
     * Records the URI only for ACTION_VIEW intents that carry data.
     */
    private void handleViewIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        if (!Intent.ACTION_VIEW.equals(action) || data == null) {
            return;
        }
        LaunchData.getInstance().setViewUri(data.toString());
    }

    /**
     * Accepts both VIEW and MAIN actions and stores the data as the launch URI when it is present;
     * it runs only on the brought-to-front path.
     */
    private void handleMainIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        if (!Intent.ACTION_VIEW.equals(action) && !Intent.ACTION_MAIN.equals(action)) {
            return;
        }
        if (data != null) {
            LaunchData.getInstance().setLaunchUri(data.toString());
        }
    }

    /**
     * Loads user info only when advertising is unavailable or ad consent status is still unknown;
     * otherwise the gate opens at once. Whichever comes first, the LiveData result or the 3000 ms
     * timeout, opens it.
     */
    void waitForUserInfo() {
        if (!AdvertiseState.isAvailable() || UmpManager.INSTANCE.getConsentStatus() == UmpManager.STATUS_UNKNOWN) {
            setUserInfoRequested();
            UserViewModel userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
            final WeakReference<GuideActivity> weakReference = new WeakReference<>(this);
            userViewModel.getUserInfo().observe(this, new Observer<UserInfoData>() {
                @Override
                public void onChanged(UserInfoData userInfoData) {
                    GuideActivity guideActivity = weakReference.get();
                    if (ActivityUtils.isDestroyed(guideActivity)) {
                        return;
                    }
                    guideActivity.onUserInfoLoaded();
                }
            });
            userViewModel.loadUserInfo();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    GuideActivity guideActivity = weakReference.get();
                    if (ActivityUtils.isDestroyed(guideActivity)) {
                        return;
                    }
                    guideActivity.onUserInfoLoaded();
                }
            };
            this.userInfoTimeout = runnable;
            TaskExecutor.postDelayed(runnable, 3000);
            return;
        }
        onUserInfoLoaded();
    }

    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        // Replaces the locale of every override configuration with the app-chosen one before it is
        // applied.
        configuration.setLocale(LocaleUtil.getLocale(this));
        super.applyOverrideConfiguration(configuration);
    }

    /**
     * Wraps the base context for locale and then for dynamic resources, when DynamicResources
     * returns a non-null context; on any throwable it attaches whatever context had been built so
     * far, e.g. the locale-wrapped one if only the second wrap failed.
     */
    @Override
    protected void attachBaseContext(Context context) {
        try {
            context = LocaleUtil.wrap(context);
            Context dynamicContext = DynamicResources.wrap(context);
            if (dynamicContext != null) {
                context = dynamicContext;
            }
            super.attachBaseContext(context);
        } catch (Throwable throwable) {
            super.attachBaseContext(context);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The AndroidX splash screen must be installed before super.onCreate; here that happens
        // only on API 31 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreen.installSplashScreen(this);
        }
        super.onCreate(bundle);
        overridePendingTransition(0, 0);
        try {
            setContentView(com.jr.cdxs.spain.R.layout.act_guide_none);
        } catch (Exception e) {
            Analytics.reportException(e);
        }
        ImmersionBar.with(this).transparentStatusBar().init();
        LaunchHelper.prepare();
        try {
            File file = new File(getApplication().getCacheDir(), "svga");
            // 128 MB HTTP response cache
            HttpResponseCache.install(file, 134217728L);
        } catch (Throwable throwable) {
            LogUtils.logException(throwable);
        }
        // Builds with use_google never show the dialog; otherwise showIfNeeded reports whether one
        // appeared.
        if (ResourceUtil.getBoolean(R.bool.use_google)) {
            this.dialogShown = false;
        } else {
            this.dialogShown = PrivacyDialogHelper.showIfNeeded(this, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    int id = view.getId();
                    // button1 declines and closes the activity. button2 initializes analytics and
                    // SDKs, posts MSG_APP_INIT to the application's main handler, and then starts
                    // the main flow that onStart skipped.
                    if (id == R.id.button1) {
                        GuideActivity.this.finish();
                    } else if (id == R.id.button2) {
                        Analytics.init(GuideActivity.this.getApplication());
                        SdkInitializer.init(GuideActivity.this.getApplicationContext());
                        Message message = Message.obtain(ApplicationReader.mainHandler, ApplicationReader.MSG_APP_INIT, GuideActivity.this.getApplication());
                        ApplicationReader.mainHandler.sendMessage(message);
                        GuideActivity.this.startMainFlow();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        // The web user agent is computed in a posted task only when no value is stored under this
        // key yet.
        if (StorageManager.getInstance().getString("KEY_WEB_USER_AGENT_STRING", null) == null) {
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    UserAgentHelper.initUserAgent();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        cancelUserInfoTimeout();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.dialogShown) {
            return;
        }
        startMainFlow();
    }

    /**
     * Entry point after privacy consent, reached from onStart or the dialog's accept button.
     */
    public void startMainFlow() {
        Analytics.onLaunch();
        handlePushMessage();
        handleViewIntent();
        handleNdAction(getIntent());
        handleChangduUri(getIntent());
        try {
            // A failure in SDK init is logged and the flow continues.
            SdkInitializer.init(getApplicationContext());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT: the task already exists
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning to an existing task skips both waits: it records the launch URI, replays
            // any pending push action and opens MainActivity. A malformed pending push is reported
            // and does not block that.
            handleMainIntent();
            String pendingPush = LaunchData.getInstance().getPendingPush();
            if (!TextUtils.isEmpty(pendingPush)) {
                try {
                    PushMessage pushMessage = JSON.parseObject(pendingPush, PushMessage.class);
                    NdActionExecutor.create(this).execute(pushMessage.act);
                } catch (Exception e) {
                    ErrorTracker.track(e);
                }
            }
            MainActivity.launch(this);
            MainActivity.handleLaunchAction(this);
            finish();
            return;
        }
        // waitForUserInfo may open its gate at once, but tryEnterSplash still waits until
        // startInitTasks resolves the second gate.
        LaunchTracker.begin();
        waitForUserInfo();
        startInitTasks();
    }

    /**
     * Implements WaitingHost by showing and hiding the shared wait dialog on this activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void hideWait() {
        WaitDialogUtils.hide(this);
    }

    @Override
    public void showWait() {
        WaitDialogUtils.show(this);
    }
}

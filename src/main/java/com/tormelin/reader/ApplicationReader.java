/*
 * Sets up the app process: it stores the application instance and context, decides whether this is
 * the main process, a ":web" process or another one, and runs a matching amount of module,
 * network, analytics, push and UI setup. The lifecycle hooks attachBaseContext and onCreate start
 * the work, and initApp is the shared entry point. In the host case initApp posts MSG_APP_INIT to
 * mainHandler, which later starts routing and push and sets ready. The class also filters receiver
 * registration, clears image memory under memory pressure, and wraps the main looper so that
 * crashes whose stack text matches listed fragments do not end the process.
 */
package com.tormelin.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.model.LottieCompositionCache;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenberen.pay.google.billing.PlayBillingRoutes;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cd.ads.AdsCanary;
import com.cd.hacker.HackerManager;
import com.cd.hacker.util.HackerTasks;
import com.fenberen.pay.base.R;
import com.fenberen.push.base.PushManager;
import com.fenberen.push.base.PushMessage;
import com.tormelin.ContextUtil;
import com.tormelin.EnvironmentChecker;
import com.tormelin.advertise.AdTypeHelper;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.ConsentProvider;
import com.tormelin.advertise.app.AdAppManager;
import com.tormelin.analytics.Analytics;
import com.tormelin.analytics.AnalyticsErrorDispatcher;
import com.tormelin.analytics.AnalyticsErrorListener;
import com.tormelin.bookread.text.TextModule;
import com.tormelin.bookread.util.BookReadConfig;
import com.tormelin.common.AppHolder;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.common.modelInterfaceImpl.StateObserverImpl;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.commonlib.CommonLib;
import com.tormelin.commonlib.CommonModule;
import com.tormelin.commonlib.common.ActionDispatcher;
import com.tormelin.commonlib.common.AppEnvironment;
import com.tormelin.commonlib.common.ChannelUtil;
import com.tormelin.commonlib.common.CommonConfig;
import com.tormelin.commonlib.common.ResourceUtil;
import com.tormelin.commonlib.commonInterface.CommonInterfaceManager;
import com.tormelin.commonlib.ndaction.ActionCallback;
import com.tormelin.commonlib.ndaction.NdActionExecutor;
import com.tormelin.commonlib.ndaction.RechargeActionHelper;
import com.tormelin.commonlib.storage.StoragePaths;
import com.tormelin.commonlib.utils.DebugSettings;
import com.tormelin.commonlib.utils.DisplayUtil;
import com.tormelin.commonlib.utils.ErrorTracker;
import com.tormelin.commonlib.utils.LocaleUtil;
import com.tormelin.commonlib.utils.LogUtil;
import com.tormelin.commonlib.utils.ProcessUtil;
import com.tormelin.control.start.AppContextHolder;
import com.tormelin.frame.FrameExecutor;
import com.tormelin.frame.activity.ActivityLifeHolder;
import com.tormelin.frame.activity.ActivityLifeTracker;
import com.tormelin.net.HostManager;
import com.tormelin.net.utils.TaskExecutors;
import com.tormelin.reader.ndaction.RechargeCoinNdAction;
import com.tormelin.reader.utils.AsyncInit;
import com.tormelin.reader.utils.CrashLog;
import com.tormelin.reader.utils.ReaderInit;
import com.tormelin.reader.view.header.CustomRefreshHeader;
import com.tormelin.resource.dynamic.DynamicResources;
import com.tormelin.shennong.SnManager;
import com.tormelin.shennong.config.SnServerConfig;
import com.tormelin.shennong.trace.IReportCallback;
import com.tormelin.ump.UmpManager;
import com.tormelin.unit.ExecutorProvider;
import com.tormelin.unit.UnitManager;
import com.knightboot.spwaitkiller.SpWaitKiller;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.matrix.base.MatrixHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import boot.BootHelper;
import image.ImageCacheManager;
import module.ModuleManager;
import notice.NoticeCenter;
import prefs.PrefsProvider;
import push.PushDispatcher;

// 应用程序模块的外壳程序
public class ApplicationReader extends Application implements ActivityLifeHolder {
    /**
     * Message code that mainHandler treats as "finish app setup"; the message's obj must be the
     * Application, or the message is ignored.
     */
    public static final int MSG_APP_INIT = 1023;
    private static ApplicationReader instance;
    public static Context appContext;
    /**
     * Runs on the main looper, so routing and push setup always happen on the UI thread, whichever
     * thread posted the message.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_APP_INIT) {
                Object o = msg.obj;
                if (o instanceof Application) {
                    // The router is set up before the billing route group is added and before the
                    // push routes are navigated in initPushModules, because both need a set-up
                    // router.
                    ARouter.init((Application) o);
                    ARouter.getInstance().addRouteGroup(new PlayBillingRoutes());

                    // Does nothing unless mainProcess was set to true in onCreate.
                    initPushModules();

                    // Set only after the router and push setup above, so a true value means those
                    // calls have been made in this process.
                    ready = true;
                    CommonModule.onAppReady();
                }
            }
        }
    };
    /**
     * Guard that makes initApp run at most once per process; later calls return at once whatever
     * their argument.
     */
    private static boolean initialized = false;
    private ActivityLifeController activityLifeController;
    public static boolean ready = false;
    /**
     * Written by the process check in onCreate; read by onCreate, initPushModules and the host
     * branch of initApp.
     */
    public static boolean mainProcess;
    /**
     * True only when the process name is the package name followed by ":web".
     */
    private boolean webProcess = false;

    private void initNetConfig() {
        // The retry host settings come from a string resource and are handed to HostManager as
        // they are; the debug host is switched on only when the debug setting asks for it.
        String config = getResources().getString(R.string.retry_host_config);
        HostManager.setRetryHostConfig(config);

        if (DebugSettings.getInstance().isDebugHost()) {
            HostManager.enableDebugHost();
        }
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android 8.0 (API 26), so older devices skip this
        // method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = getPackageName();
            CharSequence channelLabel = getApplicationContext().getString(com.cd.ads.R.string.app_name);
            // The channel id is the package name and its label is the app name resource, so the id
            // stays the same across app updates.
            NotificationChannel notificationChannel = new NotificationChannel(channelName.toString(), channelLabel, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("");
            notificationChannel.setShowBadge(true);

            NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
            try {
                notificationManager.createNotificationChannel(notificationChannel);
            } catch (Exception e) {
                LogUtil.printException(e);
            }
        }
    }

    /**
     * Runs on a background executor from initApp, after AsyncInit.run; a failing environment check
     * is ignored and leaves the stored result unchanged, and BootHelper setup runs either way.
     */
    private static void initHostComponents(Application application) {
        try {
            CommonConfig.environmentResult = EnvironmentChecker.check(application);
        } catch (Throwable e) {
        }
        BootHelper.setup(CommonLib.getContext());
    }

    private void initUiDefaults() {
        initSmartRefresh();

        NavigationBar.unifiedStyle = true;
        NavigationBar.barPadding = DisplayUtil.dpToPx(21f);

        // 共通的返回按钮默认行为
        NavigationBar.defaultBackListener = new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The view's context is resolved to its Activity; when none is found, only the
                // click is tracked.
                Activity activity = ContextUtil.getActivity(v.getContext());
                if (activity != null)
                    activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * Performs the process-wide setup once. host selects the full setup; otherwise only AsyncInit
     * and the UI and ad-consent defaults run. Both paths end with initUiDefaults and the consent
     * provider.
     */
    public static void initApp(boolean host) {
        if (initialized)
            return;
        initialized = true;

        // Reads the instance stored in onCreate, so this must not be called before onCreate has
        // run.
        ApplicationReader app = instance;

        if (host) {
            UmpManager.INSTANCE.init(app);

            try {
                LottieCompositionCache.getInstance().resize(5);
            } catch (Exception e) {
                ErrorTracker.track(e);
            }

            ModuleManager.attach(app);
            ModuleManager.load();

            ResourceLoadCallback loadCallback = new ResourceLoadCallback();
            // The dynamic resource layer is started with an empty list and the current language
            // code before ReaderInit, and its context is then used as appContext when one is
            // available.
            DynamicResources.init(app, new ArrayList<>(), loadCallback, LocaleUtil.getLanguageCode(app));

            ReaderInit.init(app);

            Context aContext = DynamicResources.getContext(app);
            if (aContext != null) {
                appContext = aContext;
            }

            // CommonLib and CommonConfig get appContext after the possible swap above, so they see
            // the dynamic-resource context when there is one.
            initCommonContext(appContext);
            SpWaitKiller.builder(app).build().work();

            // 为Android8以上添加渠道信息
            app.createNotificationChannel();

            CommonLib.preInit = false;

            AppEnvironment.init(appContext);

            CommonInterfaceManager.INSTANCE.registStateObserver(1, new StateObserverImpl());

            // 非Google版本需用户同意隐私协议后再初始化统计相关接口
            SharedPreferences commonSharedPreferences = PrefsProvider.INSTANCE.getPreferences("setting_dialog", Context.MODE_PRIVATE);

            // Missing preference reads as false, so a fresh install counts as not agreed.
            boolean isAgreedPrivacyPolicy = commonSharedPreferences.getBoolean("hasAgreePrivacyOnDialog", false);

            // When the use_google flag is set, analytics start without the privacy check.
            // Otherwise they start only if the user already agreed; when the user has not agreed,
            // analytics, ReaderStartup and the MSG_APP_INIT message are all skipped in this call.
            boolean useGoogle = ResourceUtil.getBoolean(R.bool.use_google);
            if (useGoogle) {
                Analytics.init(app);
                ReaderStartup.init(app);
                // The 1000 ms delay lets the rest of initApp and the current main-thread work
                // finish before routing and push setup run.
                Message msg = Message.obtain(mainHandler, MSG_APP_INIT, app);
                mainHandler.sendMessageDelayed(msg, 1000);
            } else {
                if (isAgreedPrivacyPolicy) {
                    Analytics.init(app);
                    ReaderStartup.init(app);
                    Message msg = Message.obtain(mainHandler, MSG_APP_INIT, app);
                    mainHandler.sendMessageDelayed(msg, 1000);
                }
            }

            // Each received push message goes to handlePushMessage with the app instance.
            PushManager pm = PushManager.getInstance();
            pm.setOnPushMessageReceivedListener((pushMessage) -> {
                handlePushMessage(app, pushMessage);
            });

            app.initNetConfig();

            ReaderModules.init(app);

            TextModule.init();
            AdAppManager.init();

            // Recharge URLs are built by RechargeCoinNdAction's builder, which is given every
            // field passed in.
            RechargeActionHelper.setProvider(new RechargeActionHelper.Provider() {
                @Override
                public String buildRechargeUrl(int code, int id, int money, String shopItemId, String itemId, String couponId, String paySource, String customData) {
                    RechargeCoinNdAction.Builder builder = new RechargeCoinNdAction.Builder();
                    builder.setCode(code).setId(id).setMoney(money)
                            .setShopItemId(shopItemId).setItemId(itemId)
                            .setCouponId(couponId)
                            .setPaySource(paySource).setCustomData(customData);
                    return builder.build();
                }
            });

            // Unit work runs on the shared default task executor, the same one used for the async
            // setup below.
            UnitManager.getInstance().init(app, new ExecutorProvider() {

                @Override
                public ExecutorService getExecutor() {
                    return TaskExecutors.getDefault();
                }
            });

            AnalyticsErrorDispatcher.getInstance().setListener(new AnalyticsErrorListener() {

                @Override
                public void onError(String error) {
                    Analytics.reportError(error);
                }

            });

            ActionDispatcher.setHandler(new ActionDispatcher.ActionHandler() {
                @Override
                public void handleUrl(Activity activity, String url, ActionCallback callback) {
                    if (TextUtils.isEmpty(url) || url.indexOf("ndaction:") != 0)
                        return;

                    try {
                        NdActionExecutor.create(activity).execute(null, url, null, callback, null);
                    } catch (Exception e) {
                        LogUtil.printException(e);
                    }
                }
            });

            // 异步初始化
            TaskExecutors.getDefault().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AsyncInit.run(app);

                    } catch (Throwable e) {
                        ErrorTracker.track(e);
                    }
                    // Placed outside the try, so host components are still set up when AsyncInit
                    // throws.
                    initHostComponents(app);
                }
            });

            // Only the host path installs the crash-tolerant main loop.
            keepMainLooperAlive();
        } else {
            try {
                // Non-host processes run AsyncInit on the calling thread instead of the executor,
                // and a failure is tracked rather than thrown.
                AsyncInit.run(app);

            } catch (Throwable e) {
                ErrorTracker.track(e);
            }
        }

        // Runs in both host and non-host paths, so refresh and navigation bar defaults exist in
        // every process that calls initApp.
        app.initUiDefaults();

        // 设置广告服务
        AdvertiseFactory.setConsentProvider(new ConsentProvider() {
            @Override
            public boolean isAllowed() {
                // Ads are allowed exactly when the UMP manager does not report a restriction.
                return !UmpManager.INSTANCE.isRestricted();
            }

            @Override
            public boolean getGDPRResult() {//隐私授权结果
                return UmpManager.INSTANCE.getGdprResult();
            }
        });
    }

    /**
     * Called from attachBaseContext, before onCreate, so it takes the Application as a parameter
     * and does not read instance.
     */
    private static void initReporting(Application app) {
        // 订阅神农事件
        SnManager.getInstance().with(app).setPlatform("2").setPackageName(app.getPackageName())
                .setReportCallback(new IReportCallback() {
                    @Override
                    public void onReport(String event, Map<String, Object> data) {
                        try {
                            // Null or empty event data is not tracked, but it is still logged
                            // below.
                            if (null != data && !data.isEmpty()) {

                                // Adds the signed-in account id as a string only when the event
                                // has no user_id and the holder has both a config and an account;
                                // an id of 42 becomes "42".
                                if (!data.containsKey("user_id") && AppContextHolder.getInstance().getConfig() != null && AppContextHolder.getInstance().getConfig().getAccount() != null) {
                                    data.put("user_id", "" + AppContextHolder.getInstance().getConfig().getAccount().getId());
                                }

                                Analytics.trackEvent(event, data);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // Logged for every event, including ones skipped above or ones whose
                        // tracking threw.
                        Log.i("AppInit", "onReport ----->  event : " + event + ", dataMap : " + data);
                    }

                    @Override
                    public int getAdType() {
                        return AdTypeHelper.getAdType();
                    }

                    @Override
                    public boolean isSaReady() {
                        return Analytics.saReady;
                    }
                });

        // 工具事件转发到神农上报
        HackerTasks.setReporter(app, new HackerTasks.Reporter() {
            @Override
            public void onReport(String id, Map<String, Object> parameter) {
                // Reports are moved onto HackerTasks' executor and then passed to SnManager.report
                // unchanged.
                HackerTasks.execute(() -> reportEvent(id, parameter));
            }

            private void reportEvent(String eventName, Map parameter) {
                SnManager.getInstance().report(eventName, parameter);
            }
        });

        HackerManager.enable();

        // Matrix and the ads canary start on the HackerTasks executor, after reporting is enabled.
        HackerTasks.execute(() -> initMatrix(app));
    }

    /**
     * The three route paths are tried one by one, each in its own try, so a missing or failing
     * route does not stop the others.
     */
    private static void initPushModules() {
        if (mainProcess) {
            try {
                Postcard postcard = ARouter.getInstance()
                        .build("/cd_push_firebase/init");
                postcard.navigation();
            } catch (Throwable ex) {
                LogUtil.printException(ex);
            }

            try {
                Postcard postcard = ARouter.getInstance()
                        .build("/cd_push_umeng/init");
                postcard.navigation();
            } catch (Throwable ex) {
                LogUtil.printException(ex);
            }

            try {
                Postcard postcard = ARouter.getInstance()
                        .build("/cd_push_huawei/init");
                postcard.navigation();
            } catch (Throwable ex) {
                LogUtil.printException(ex);
            }
        }
    }

    /**
     * A null message is dropped; otherwise it is logged as JSON when logging is on, dispatched,
     * and the notice center is refreshed.
     */
    private static void handlePushMessage(ApplicationReader app, PushMessage pushMessage) {
        if (pushMessage == null)
            return;
        if (DebugSettings.getInstance().isLogEnabled()) {
            try {
                ErrorTracker.debug("推送数据=" + JSON.toJSONString(pushMessage));
            } catch (Exception e) {
                LogUtil.printException(e);
            }
        }

        PushDispatcher.dispatch(app, pushMessage);

        NoticeCenter.getInstance().refresh();
    }

    private static void initMatrix(Application application) {
        MatrixHelper.INSTANCE.initMatrix(application);
        AdsCanary.INSTANCE.start();
    }

    /**
     * Reads instance for the channel, so it must run after onCreate has stored it; onCreate queues
     * it on the HackerTasks executor.
     */
    private static void initServerConfig() {
        SnServerConfig server = SnServerConfig.INSTANCE;
        server.saveAppId(ResourceUtil.getString(R.string.service_app_id));
        server.saveLanguage(String.valueOf(ResourceUtil.getInteger(R.integer.langid)));
        server.saveChannel(ChannelUtil.getChannel(instance));
    }

    /**
     * Sets the static footer texts and the global header, footer and initializer, so every
     * SmartRefreshLayout created later uses them.
     */
    private void initSmartRefresh() {
        //设置footer文字
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.footer_release);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.footer_loading);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.footer_finish);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.footer_nothing);

        //smartRefresh设置全局默认刷新参数
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                // Every refresh layout gets a header height of 70 (dp, as the library takes it).
                layout.setHeaderHeight(70f);
            }
        });

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //指定刷新头部
                CustomRefreshHeader header = new CustomRefreshHeader(context);
                header.setBackgroundColor(Color.WHITE);
                return header;
            }
        });
        // 设置全局加载更多样式
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * CommonLib gets its context before CommonConfig.init reads it.
     */
    private static void initCommonContext(Context context) {
        CommonLib.setContext(context);
        CommonConfig.init(context);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped for locale first, so the application's resources follow the
        // chosen language.
        super.attachBaseContext(LocaleUtil.wrap(base));

        if (BookReadConfig.needSystemFix()) {
            SystemHook.install();
            SystemPatch.apply();
        }

        // Reporting starts here, before onCreate, so events raised during the rest of startup
        // already have a reporter.
        initReporting(this);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate() {
        super.onCreate();
        // instance and appContext are set first because the tasks below and initApp read them.
        instance = this;
        appContext = this;

        CommonLib.init(this);
        AppHolder.INSTANCE.init(this);

        // Works out the process kind from its name. For "pkg" split on ":" gives one part equal to
        // the package name, so it is the main process; "pkg:web" gives two parts with "web"
        // second, so it is not main but is the web process; any other name is neither.
        Runnable updateMainProcess = new Runnable() {
            @Override
            public void run() {
                HackerManager.attach(instance);
                boolean web = false;
                try {
                    boolean mainProcess = true;
                    String processName = ProcessUtil.getProcessName();
                    String[] processNames = processName.split(":");
                    processName = getPackageName();
                    // processName now holds the package name, which the name parts are compared
                    // against.
                    if (processNames.length != 1 || !processNames[0].equals(processName)) {
                        mainProcess = false;
                    }
                    ApplicationReader.mainProcess = mainProcess;

                    //启动进程名称：包名  / :web
                    if (processNames.length == 2 && processNames[0].equals(processName) && processNames[1].equals("web")) {
                        web = true;
                    }
                } catch (Exception ex) {
                    // The local flag is out of scope here, so a failed name lookup sets the static
                    // field and treats the process as main.
                    mainProcess = true;
                }

                webProcess = web;
                // Tells common code that the process kind is known.
                CommonConfig.processReady = true;
            }
        };

        Runnable preInit = new Runnable() {
            @Override
            public void run() {
                StoragePaths.init();
                CommonModule.init(instance);
            }
        };

        Runnable initDB = new Runnable() {
            @Override
            public void run() {
                HackerManager.prepare();

                HackerManager.start(instance);
            }
        };

        // The checks below read mainProcess and webProcess, which updateMainProcess writes, so
        // they rely on runTasks having run that task by the time it returns.
        HackerTasks.runTasks("Application_onCreate1",
                preInit,
                initDB,
                updateMainProcess);

        // Only the main process tracks activity lifecycles; in other processes
        // activityLifeController stays null.
        if (ApplicationReader.mainProcess) { // 主进程,执行初始化
            activityLifeController = new ActivityLifeController(this);
            registerActivityLifecycleCallbacks(activityLifeController);
        } else if (webProcess) {
            CommonLib.preInit = false;
            CommonConfig.init(this);
            Analytics.init(this);
            Message msg = Message.obtain(mainHandler, MSG_APP_INIT, this);
            mainHandler.sendMessage(msg);
        }

        // Every non-main process, web or not, gets the reduced initApp path here.
        if (!mainProcess) {
            initApp(false);
        }

        AppMonitor.start(this);

        // Pooled JSONObjects are cleared when released, so a reused object starts empty; the last
        // argument is passed to the pool as given.
        ObjectPoolCenter.register(JSONObject.class, new ObjectFactory<JSONObject>() {
            @Override
            public JSONObject create() {
                return new JSONObject();
            }

            @Override
            public void release(JSONObject object) {
                if (null != object) {
                    object.clear();
                }
            }
        }, 30);

        // Queued after instance is set, which initServerConfig needs for the channel.
        HackerTasks.execute(() -> initServerConfig());
    }

    @Override
    public void onTerminate() {
        //终止
        CrashLog.log("onTerminate:" + this);

        // Detaches the modules that initApp attached before the framework's own teardown.
        ModuleManager.detach(this);

        super.onTerminate();
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);

        // TRIM_MEMORY_RUNNING_CRITICAL is 15, so levels such as 15, 20 (UI hidden), 40 and 80
        // clear the image memory cache, while 5 and 10 do not.
        if (level >= TRIM_MEMORY_RUNNING_CRITICAL) {
            FrameExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImageCacheManager.getInstance().clearMemoryCache(ApplicationReader.this.getApplicationContext());
                    } catch (Throwable e) {
                        ErrorTracker.track(e);
                    }
                }
            });
        }
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        try {
            // The new filter carries every action of the given filter except screen on and screen
            // off; for example a filter with SCREEN_ON and BATTERY_CHANGED is registered with
            // BATTERY_CHANGED only.
            IntentFilter newFilter = new IntentFilter();
            for (int i = 0, size = filter.countActions(); i < size; i++) {
                String action = filter.getAction(i);
                // 过滤亮屏、灭屏广播
                if (!Intent.ACTION_SCREEN_ON.equals(action) && !Intent.ACTION_SCREEN_OFF.equals(action)) {
                    newFilter.addAction(action);
                }
            }

            // From Android 14 (API 34) the receiver is registered as not exported.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return super.registerReceiver(receiver, newFilter, RECEIVER_NOT_EXPORTED);
            }

            return super.registerReceiver(receiver, newFilter);
        } catch (Exception e) {
            ErrorTracker.track(e);

            Analytics.reportException(e);
        }
        // Any failure, including a null filter, is tracked and reported, and null is returned
        // instead of a sticky intent.
        return null;
    }

    /**
     * 安装Handler#Callback
     */
    public void installHandlerCallback() {
        // Works only up to Android 11 (API 30); newer versions return without changes.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            try {
                final Class<?> clazz_ActivityThread = Class.forName("android.app.ActivityThread");

                //获取ActivityThread
                final Method method_currentActivityThread = clazz_ActivityThread.getMethod("currentActivityThread");
                if (method_currentActivityThread == null) return;

                //获取ActivityThread
                Object currentActivityThread = method_currentActivityThread.invoke(clazz_ActivityThread);
                if (currentActivityThread == null) return;

                //获取Handler
                Field field_mH = clazz_ActivityThread.getDeclaredField("mH");
                field_mH.setAccessible(true);

                // The ActivityThread's private main handler is read through reflection; if any
                // step gives null, nothing is changed.
                final Handler hH = (Handler) field_mH.get(currentActivityThread);
                if (hH == null) return;

                //获取Callback
                Field field_mCallback = Handler.class.getDeclaredField("mCallback");
                if (field_mCallback == null) return;
                // The handler's current callback, which may be null, is wrapped in
                // HandlerCallbackWrapper and set back, so messages pass through the wrapper first.
                field_mCallback.setAccessible(true);

                //设置mCallback
                field_mCallback.set(hH, new HandlerCallbackWrapper((Handler.Callback) field_mCallback.get(hH)));
            } catch (Throwable e) {
                LogUtil.printException(e);
            }
        }
    }

    /**
     * The crashes that keepMainLooperAlive tolerates: system components' own errors.
     */
    static boolean isSystemError(String msg) {
        // Matches by substring anywhere in the full stack trace text, so a fragment in a cause or
        // a frame name also counts; "Toast" is checked first.
        boolean systemError = msg.contains("Toast");

        if (!systemError) { // 系统内部组件的错误，容错，防闪退
            systemError = systemError || msg.contains("SelectionHandleView");
            systemError = systemError || msg.contains("Magnifier.show");
            systemError = systemError || msg.contains("SelectionHandleView");
            systemError = systemError || msg.contains("ViewRootImpl.handleDragEvent");
            systemError = systemError || msg.contains("PinnedPopupWindow.show");
            systemError = systemError || msg.contains("FloatingToolbar.show");
            systemError = systemError || msg.contains("Context.startForegroundService) did");
            systemError = systemError || msg.contains("BaseInputConnection");
            systemError = systemError || msg.contains("getTextBeforeCursor");
            systemError = systemError || msg.contains("startDragAndDrop");
            systemError = systemError || msg.contains("dispatchDragEvent");
            systemError = systemError || msg.contains("TextClassificationAsyncTask");
            systemError = systemError || msg.contains("startSelectionActionModeAsync");
            systemError = systemError || msg.contains("Editor.touchPositionIsInSelection");
            systemError = systemError || msg.contains("BlinkHandler.finishBlink");
            systemError = systemError || msg.contains("TextClassificationHelper");
            systemError = systemError || msg.contains("AppMeasurementService");
            systemError = systemError || msg.contains("SuggestionsPopupWindow");
            systemError = systemError || msg.contains("startAddPhraseActivity");
            systemError = systemError || msg.contains("AsyncInputStage");
            systemError = systemError || msg.contains("HandleView.updatePosition");
            systemError = systemError || msg.contains("SFEffectsAPI");
            systemError = systemError || msg.contains("showContextMenu");
            systemError = systemError || msg.contains("onDialogDismissed");
            systemError = systemError || msg.contains("com.oppo.intent.action.TRANSLATE");
            systemError = systemError || msg.contains("SignInHubActivity");
            systemError = systemError || msg.contains("ProxyBillingActivity");
            systemError = systemError || msg.contains("AccessibilityInteractionController");
            systemError = systemError || msg.contains("AlertDialogLayout");
            systemError = systemError || msg.contains("BadTokenException");
            systemError = systemError || msg.contains("Bad notification posted");
            systemError = systemError || msg.contains("can't deliver broadcast");
            systemError = systemError || msg.contains("android.view.ViewGroup.dispatchGetDisplayList");
        }
        return systemError;
    }

    /**
     * The crashes that keepMainLooperAlive answers by quietly ending the process.
     */
    static boolean isSafaMode(String msg) {
        // Asked only when the trace matched no tolerated fragment. A match here
        // ends the process with exit code 0 instead of letting the crash
        // propagate.
        boolean safaMode = false;  // 需静默退出进程的错误

        safaMode = safaMode || msg.contains("Activity top position already set to onTop=false");
        safaMode = safaMode || msg.contains("reportSizeConfigurations");
        safaMode = safaMode || msg.contains("parameter must be a descendant of this view");
        safaMode = safaMode || msg.contains("java.lang.String com.unity3d.services.banners.BannerView.getPlacementId()");
        return safaMode;
    }

    /**
     * Posts a task that runs a nested Looper.loop inside an endless loop, so a tolerated exception
     * ends only that nested loop and the next pass starts a new one.
     */
    private static void keepMainLooperAlive() {
        // 保活主线程消息循环，防止主线程消息循环停止导致崩溃
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Counts tolerated crashes in this process; each one is recorded with the running
                // count.
                int beforeSafaMode = 0;
                while (true) {
                    try {
                        LogUtil.info("==============keepLoop===true========");
                        // Returns only when the looper quits, and then the while loop starts it
                        // again.
                        Looper.loop();
                        LogUtil.info("==============keepLoop====end=======");
                    } catch (Throwable e) {
                        String msg = Log.getStackTraceString(e);
                        boolean systemError = isSystemError(msg);
                        // The exit list is checked only when no tolerated fragment matched.
                        boolean safaMode = !systemError && isSafaMode(msg);

                        if (!systemError && !safaMode) {
                            // Crashes matching neither list are rethrown and end the loop as
                            // before.
                            throw e;
                        }

                        // Both tolerated and exit cases are counted and recorded before any exit.
                        beforeSafaMode++;
                        CrashLog.record(e, msg, beforeSafaMode);

                        if (safaMode) {
                            exitApp(msg); // 静默退出
                        }
                    }
                }
            }

            // 直接结束进程
            private void exitApp(String errMsg) {
                // Ends the process with status 0; the message argument is not used.
                Runtime.getRuntime().exit(0);
            }
        });
    }

    @Override
    public ActivityLifeTracker getActivityLife() {
        // Null in any process other than the main one, where the controller is never created.
        return activityLifeController;
    }
}

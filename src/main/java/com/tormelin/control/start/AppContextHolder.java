/*
 * Single process-wide store for the control module. init supplies the application and config,
 * setters install the listeners and the task, and getters hand them back, each null until set.
 */
package com.tormelin.control.start;

import android.app.Application;
import android.content.Context;

import com.tormelin.control.function.ControlTask;
import com.tormelin.control.function.FunctionListener;
import com.tormelin.control.network.NetworkListener;

/**
 * The control module's state: its config, its listeners, and the tasks it runs once set up.
 */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private Application application;
    private ControlConfig config;
    private FunctionListener functionListener;
    private NetworkListener networkListener;
    private ControlTask listener;
    /**
     * False until setLimited is called.
     */
    private boolean limited;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application, ControlConfig config) {
        this.application = application;
        // getContext and getConfig return null until init has run.
        this.config = config;
    }

    public Context getContext() {
        // The context is the Application itself, so holding it does not keep an activity alive.
        return application;
    }

    public ControlConfig getConfig() {
        return config;
    }

    public void setFunctionListener(FunctionListener listener) {
        functionListener = listener;
    }

    public void setNetworkListener(NetworkListener listener) {
        networkListener = listener;
    }

    public FunctionListener getFunctionListener() {
        return functionListener;
    }

    public NetworkListener getNetworkListener() {
        return networkListener;
    }

    /** The task told when a result comes in; null to drop it. */
    public void setListener(ControlTask listener) {
        this.listener = listener;
    }

    /** Whether the control module limits ads for this user. */
    public boolean isLimited() {
        return limited;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public void run(ControlTask task) {
        // Runs the task at once on the calling thread; nothing in this method waits for setup.
        task.run();
    }
}

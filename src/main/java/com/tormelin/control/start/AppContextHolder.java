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

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application, ControlConfig config) {
        this.application = application;
        this.config = config;
    }

    public Context getContext() {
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

    public void run(ControlTask task) {
        task.run();
    }
}

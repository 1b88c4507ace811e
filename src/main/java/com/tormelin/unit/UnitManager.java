/*
 * One shared holder that init fills with the application and an executor provider; later calls
 * read them back.
 */
package com.tormelin.unit;

import android.app.Application;

import java.util.concurrent.ExecutorService;

/**
 * The unit module: the application and the executor its work runs on.
 */
public class UnitManager {

    private static final UnitManager INSTANCE = new UnitManager();
    private Application application;
    private ExecutorProvider executorProvider;

    public static UnitManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app, ExecutorProvider provider) {
        application = app;
        executorProvider = provider;
    }

    public ExecutorService getExecutor() {
        // init must run first: before it the provider is null and this throws a
        // NullPointerException.
        return executorProvider.getExecutor();
    }

    public Application getApplication() {
        return application;
    }
}

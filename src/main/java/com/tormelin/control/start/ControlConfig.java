/*
 * Holds the settings the control module is set up with: the Application given at construction,
 * plus platform, app id, channel and language set through chained setters, and the current user as
 * an Account. Each value stays null until it is set, and nothing here checks the values.
 */
package com.tormelin.control.start;

import android.app.Application;

/**
 * What the control module knows of the app and its user.
 */
public class ControlConfig {

    /**
     * Wraps a user id. Only code in this package can create one, and setUserId is where that
     * happens.
     */
    public static class Account {
        private final String id;

        Account(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    private final Application application;
    private String platform;
    private String appId;
    private String channel;
    private String language;
    private Account account;

    public ControlConfig(Application application) {
        this.application = application;
    }

    public ControlConfig setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public ControlConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ControlConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public ControlConfig setLanguage(String language) {
        this.language = language;
        return this;
    }

    /**
     * Builds a new Account on every call, so a holder of the old Account keeps the old id. Unlike
     * the other setters, it does not return this for chaining.
     */
    public void setUserId(String userId) {
        account = new Account(userId);
    }

    public Account getAccount() {
        return account;
    }

    public Application getApplication() {
        return application;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getLanguage() {
        return language;
    }
}

/*
 * A base for push services: the token is null until setToken is called, and umengPushOnAppStart
 * does nothing unless a subclass overrides it.
 */
package com.fenberen.push.base;

/**
 * One push service (Firebase, Umeng, ...): its token and type.
 */
public abstract class BasePushInstance {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public abstract int getPushType();

    public void umengPushOnAppStart() {
    }
}

/*
 * Gives every view model the same shared ContentPuller instance.
 */
package com.tormelin.commonlib.common;

import androidx.lifecycle.ViewModel;

import j0.ContentPuller;

/**
 * A view model that talks to the server through the app's puller.
 */
public class BaseViewModel extends ViewModel {

    public ContentPuller getRequester() {
        return ContentPuller.getInstance();
    }
}

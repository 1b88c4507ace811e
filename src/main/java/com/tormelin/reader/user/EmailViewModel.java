/*
 * Sends an email change or bind request and publishes the server's description text through lazily
 * created LiveData; errors go to the caller's ActionCallback.
 */
package com.tormelin.reader.user;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.reader.viewmodel.ActionCallback;

import j0.ContentPuller;
import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

public class EmailViewModel extends ViewModel {

    private MutableLiveData<String> description;


    public void changeEmail(String newEmail, boolean hasBind, ActionCallback actionCallback) {
        RequestBuilder builder = new RequestBuilder();
        // DoType is 1 when an email is already bound and 0 otherwise.
        builder.addParam("DoType", hasBind ? 1 : 0);
        builder.addParam("EMail", newEmail);
        String url = builder.buildUrl(50056);
        // The response body is parsed as a bare Object, because only the Description field of
        // BaseData is used.
        ContentPuller.getInstance().pullData(url, new ResultCallback() {
            @Override
            public void onError(String s, int i) {
                if (actionCallback != null) {
                    // The callback, if given, receives an empty message, and description is not
                    // updated.
                    actionCallback.onError("");
                }
            }

            @Override
            public void onResult(String s, BaseData ndData) {
                // The description is posted whatever the status code, and actionCallback is not
                // called on this path.
                getDescription().postValue(ndData.Description);
            }
        }, new ClassParser<>(Object.class));
    }


    public MutableLiveData<String> getDescription() {
        if (description == null) {
            description = new MutableLiveData<>();
        }
        return description;
    }
}

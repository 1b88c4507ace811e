/*
 * Stand-in for Google's User Messaging Platform (com.google.android.ump), which no registry here
 * serves: only the members the app's UmpManager calls. Its consent server is not there: an update
 * answers that consent is not required, as for a user outside the EEA; only a test's own call
 * (UserMessagingPlatform.setAnswerForTest) makes it answer required or obtained.
 */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    volatile int answer = ConsentStatus.NOT_REQUIRED;
    private volatile int status = ConsentStatus.UNKNOWN;

    ConsentInformation() {
    }

    /** Takes the consent server's answer and tells the success listener on the main thread. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        int answered = answer;
        new Handler(Looper.getMainLooper()).post(() -> {
            status = answered;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public int getConsentStatus() {
        return status;
    }

    /** Ads may be requested where consent is not required or was obtained. */
    public boolean canRequestAds() {
        return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
    }
}

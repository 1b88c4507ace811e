/*
 * Stand-in for Google's User Messaging Platform (com.google.android.ump), which no registry here
 * serves: only the members the app's UmpManager calls. Its consent server is not there: an update
 * answers that consent is not required, as for a user outside the EEA; only a test's own call
 * (UserMessagingPlatform.setAnswerForTest) makes it answer required or obtained.
 */
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {

    private static final ConsentInformation INFORMATION = new ConsentInformation();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    /**
     * The consent status that the next updates answer (ConsentInformation.ConsentStatus); REQUIRED
     * stands for consent that is required and not given, or refused.
     */
    public static void setAnswerForTest(int status) {
        INFORMATION.answer = status;
    }
}

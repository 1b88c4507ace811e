/*
 * Stand-in for Google's User Messaging Platform (com.google.android.ump), which no registry here
 * serves: only the members the app's UmpManager calls. Its consent server is not there: an update
 * answers that consent is not required, as for a user outside the EEA; only a test's own call
 * (UserMessagingPlatform.setAnswerForTest) makes it answer required or obtained.
 */
package com.google.android.ump;

/** A failed update's error; this stand-in's updates never fail. */
public class FormError {
}

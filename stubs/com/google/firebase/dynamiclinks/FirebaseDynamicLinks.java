/*
 * Stand-in for Firebase (com.google.firebase), which no registry here serves and which needs
 * Google services: only the members the app calls. The dynamic link of an intent is its
 * data URI's "link" parameter (with "ts" the click time and "amv" the minimum app version), as a
 * short dynamic link carries them; none when the intent has no such URI.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = data == null || data.isOpaque() ? null : data.getQueryParameter("link");
        if (link == null) {
            return Task.forResult(null);
        }
        try {
            long ts = Long.parseLong(data.getQueryParameter("ts") == null ? "0" : data.getQueryParameter("ts"));
            int amv = Integer.parseInt(data.getQueryParameter("amv") == null ? "0" : data.getQueryParameter("amv"));
            return Task.forResult(new PendingDynamicLinkData(Uri.parse(link), ts, amv));
        } catch (NumberFormatException e) {
            return Task.forException(e);
        }
    }
}

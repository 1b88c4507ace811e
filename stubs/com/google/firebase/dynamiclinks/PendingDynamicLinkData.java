/*
 * Stand-in for Firebase (com.google.firebase), which no registry here serves and which needs
 * Google services: only the members the app calls. A dynamic link: the link and its click data.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;
    private final long clickTimestamp;
    private final int minimumAppVersion;

    PendingDynamicLinkData(Uri link, long clickTimestamp, int minimumAppVersion) {
        this.link = link;
        this.clickTimestamp = clickTimestamp;
        this.minimumAppVersion = minimumAppVersion;
    }

    public Uri getLink() {
        return link;
    }

    public long getClickTimestamp() {
        return clickTimestamp;
    }

    public int getMinimumAppVersion() {
        return minimumAppVersion;
    }
}

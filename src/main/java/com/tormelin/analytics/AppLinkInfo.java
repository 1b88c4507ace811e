/*
 * Plain holder; clickTimestamp is in milliseconds and stays 0 when no click time was found.
 */
package com.tormelin.analytics;

/**
 * A link the app was installed or opened from: where it came from (an AdSdkType ordinal), the
 * link, when it was clicked and the app version it needs.
 */
public class AppLinkInfo {

    public int sdkType;
    public String link;
    public long clickTimestamp;
    public int minimumAppVersion;
}

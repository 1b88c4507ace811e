/*
 * Called once the referrer lookup finishes, even when no link was found.
 */
package com.tormelin.analytics;

/**
 * Told the link the app was installed or opened from.
 */
public interface AppLinkListener {

    void onAppLink(AppLinkInfo info);
}

/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here
 * serves and whose ads need its servers: only the members the app calls. Every load gets a plain
 * placeholder ad that earned 1200 micros USD; full-screen ads show in AdActivity, a grey page with
 * a Close button, and report their callbacks, so the app's code runs through them.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A request for an ad, with the content URL it is shown beside. */
public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    final String contentUrl;

    AdRequest(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /** No device is registered for test ads here. */
    public boolean isTestDevice(Context context) {
        // Always false in this stub, whereas the SDK answers true on a device registered for test
        // ads.
        return false;
    }

    public static class Builder {
        private String contentUrl;

        public Builder setContentUrl(String contentUrl) {
            if (contentUrl.length() > 512) {
                throw new IllegalArgumentException("Content URL must be at most 512 characters");
            }
            this.contentUrl = contentUrl;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(contentUrl);
        }
    }
}

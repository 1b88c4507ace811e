/*
 * Stand-in for Google Play services (com.google.android.gms), which need a device: only the members
 * the app calls. Play services count as present, so the code behind the check runs.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here, even where Play services are missing.
        return ConnectionResult.SUCCESS;
    }
}

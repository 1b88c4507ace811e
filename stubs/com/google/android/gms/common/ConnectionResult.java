/*
 * Stand-in for Google Play services (com.google.android.gms), which need a device: only the members
 * the app calls. Play services count as present, so the code behind the check runs.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}

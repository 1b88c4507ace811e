/*
 * Stand-in for Google Play services tasks (com.google.android.gms.tasks), which no registry here
 * serves: only the members the app calls.
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}

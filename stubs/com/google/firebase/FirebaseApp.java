/*
 * Stand-in for Firebase (com.google.firebase), which no registry here serves and which needs
 * Google services: only the members the app calls. Initialising keeps nothing.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static final FirebaseApp INSTANCE = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}

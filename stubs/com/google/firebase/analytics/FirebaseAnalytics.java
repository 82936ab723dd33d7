// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (only 17.0.0+,
// AndroidX based, is served): one instance per process; it records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}

/*
 * Stand-in for Google Analytics (play-services-analytics is not served): keeps the one tracker
 * the app uses and the hits sent through it in memory; nothing leaves the device.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final Tracker tracker = new Tracker();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The app's tracker (the name App.onCreate calls). */
    public Tracker b() {
        return tracker;
    }
}

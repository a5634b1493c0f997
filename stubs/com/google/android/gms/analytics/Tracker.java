// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics.Tracker): logs each hit
// it would send, with the current screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    private final String name;
    private String screenName;

    Tracker(String name) {
        this.name = name;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "tracker " + name + ", screen " + screenName + ": " + hit);
    }
}

/*
 * Stand-in for Google Analytics v2's EasyTracker: one tracker for the app once a context is set.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class EasyTracker {
    private static final EasyTracker instance = new EasyTracker();
    private static Tracker tracker;

    public static EasyTracker getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        if (tracker == null) {
            tracker = new Tracker(context.getPackageName());
        }
    }

    public static Tracker getTracker() {
        return tracker;
    }
}

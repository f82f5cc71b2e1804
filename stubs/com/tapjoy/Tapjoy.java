/*
 * Stand-in for the Tapjoy SDK: points are kept in memory and awarded by the host's part with
 * awardPoints; the offer wall and events are logged under the tag "Tapjoy".
 */
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public final class Tapjoy {
    private static int points = 0;

    private Tapjoy() {
    }

    public static void connect(Context context, String appId, String secretKey) {
        Log.i("Tapjoy", "connect " + appId);
    }

    public static synchronized int getPoints() {
        return points;
    }

    /**
     * Returns the balance left, or -1 when fewer points are there.
     */
    public static synchronized int spendPoints(int amount) {
        if (amount > points) return -1;
        points -= amount;
        return points;
    }

    public static synchronized void awardPoints(int amount) {
        points += amount;
    }

    public static void showOffers() {
        Log.i("Tapjoy", "offer wall");
    }

    public static void trackEvent(String name) {
        Log.i("Tapjoy", "event " + name);
    }

    public static void onPause() {
        Log.i("Tapjoy", "session pause");
    }
}

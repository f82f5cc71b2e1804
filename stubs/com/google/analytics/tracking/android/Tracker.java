/*
 * Stand-in for Google Analytics v2's Tracker: each hit is logged under the tag "GAv2" with its
 * values, nothing is sent.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Each send method logs one line: the package name, the hit type, then each value after a bar; a
 * transaction adds one line per item.
 */
public class Tracker {
    private final String appName;

    Tracker(String appName) {
        this.appName = appName;
    }

    private void hit(String type, Object... values) {
        StringBuilder line = new StringBuilder(appName).append(' ').append(type);
        for (Object value : values) {
            line.append('|').append(value);
        }
        Log.i("GAv2", line.toString());
    }

    public void sendEvent(String category, String action, String label, Long value) {
        hit("event", category, action, label, value);
    }

    public void sendView(String screen) {
        hit("view", screen);
    }

    public void sendSocial(String network, String action, String target) {
        hit("social", network, action, target);
    }

    public void sendTiming(String category, long intervalMs, String name, String label) {
        hit("timing", category, intervalMs, name, label);
    }

    public void sendException(String description, boolean fatal) {
        hit("exception", description, fatal);
    }

    public void sendTransaction(Transaction transaction) {
        hit("transaction", transaction.id, transaction.affiliation, transaction.revenue, transaction.tax, transaction.shipping);
        for (Transaction.Item item : transaction.items) {
            hit("item", transaction.id, item.sku, item.name, item.price, item.quantity, item.category);
        }
    }
}

/*
 * Reports a timing entry to facade.trackTiming, keeping the argument order: a category, a duration
 * in milliseconds, a name and a label.
 */
package com.valvolia;

class TrackTimingTask implements Runnable {
    private final String category;
    private final long intervalInMilliseconds;
    private final String name;
    private final String label;

    TrackTimingTask(String c, long i, String n, String l) {
        category = c;
        intervalInMilliseconds = i;
        name = n;
        label = l;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.trackTiming(category, intervalInMilliseconds, name, label);
    }
}

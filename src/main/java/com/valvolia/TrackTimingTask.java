package com.valvolia;

class TrackTimingTask implements Runnable {
    private final String category;
    private final long intervalInMilliseconds;
    private final String name;
    private final String label;

    /**
     * Stored by position, not by parameter name: n becomes category, l becomes name and c becomes
     * label.
     */
    TrackTimingTask(String n, long i, String l, String c) {
        category = n;
        intervalInMilliseconds = i;
        name = l;
        label = c;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.trackTiming(category, intervalInMilliseconds, name, label);
    }
}

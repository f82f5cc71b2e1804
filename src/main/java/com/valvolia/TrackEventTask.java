/*
 * Forwards the action, label and boxed Long value to facade.trackEvent; a null value is passed
 * through unchanged.
 */
package com.valvolia;

class TrackEventTask implements Runnable {
    private final String action;
    private final String label;
    private final Long value;
    TrackEventTask(String a, String l, Long v) {
        action = a;
        label = l;
        value = v;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.trackEvent(action, label, value);
    }
}

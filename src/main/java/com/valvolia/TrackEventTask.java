package com.valvolia;

class TrackEventTask implements Runnable {
    private final String action;
    private final String label;
    private final Long value;
    /**
     * Stored by position, whatever the parameter names say: the first argument becomes action, the
     * second label.
     */
    TrackEventTask(String category, String action2, Long value2) {
        action = category;
        label = action2;
        value = value2;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.trackEvent(action, label, value);
    }
}

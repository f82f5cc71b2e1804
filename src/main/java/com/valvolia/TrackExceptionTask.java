/*
 * Reports an exception description and whether it was fatal to facade.trackException when the UI
 * thread runs it.
 */
package com.valvolia;

class TrackExceptionTask implements Runnable {
    private final String description;
    private final boolean fatal;
    TrackExceptionTask(String message, boolean isFatal) {
        description = message;
        fatal = isFatal;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.trackException(description, fatal);
    }
}

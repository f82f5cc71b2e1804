/*
 * Posts a single named event to facade.sendTJEvent from the UI thread.
 */
package com.valvolia;

class SendTJEventTask implements Runnable {
    private final String eventName;
    SendTJEventTask(String en) {
        eventName = en;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.sendTJEvent(eventName);
    }
}

/*
 * Forwards the stop lifecycle event to the facade on the UI thread.
 */
package com.valvolia;

class OnStopTask implements Runnable {
    @Override
    public void run() {
        HualeFacade4Unity.facade.onStop();
    }
}

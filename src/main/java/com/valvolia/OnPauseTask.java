/*
 * Forwards the pause lifecycle event to the shared facade on the UI thread.
 */
package com.valvolia;

class OnPauseTask implements Runnable {
    @Override
    public void run() {
        HualeFacade4Unity.facade.onPause();
    }
}

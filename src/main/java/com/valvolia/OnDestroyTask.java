/*
 * Forwards the destroy lifecycle event to the facade on the UI thread.
 */
package com.valvolia;

class OnDestroyTask implements Runnable {
    @Override
    public void run() {
        HualeFacade4Unity.facade.onDestroy();
    }
}

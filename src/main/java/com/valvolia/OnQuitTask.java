/*
 * Calls facade.onQuit on the UI thread after OnQuit has already returned.
 */
package com.valvolia;

class OnQuitTask implements Runnable {
    @Override
    public void run() {
        HualeFacade4Unity.facade.onQuit();
    }
}

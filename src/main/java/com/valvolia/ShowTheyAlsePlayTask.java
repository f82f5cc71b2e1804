/*
 * Calls facade.MYW_showTheyAlsePlay on the UI thread; it takes no parameters.
 */
package com.valvolia;

class ShowTheyAlsePlayTask implements Runnable {
    @Override
    public void run() {
        HualeFacade4Unity.facade.MYW_showTheyAlsePlay();
    }
}

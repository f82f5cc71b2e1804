/*
 * Calls facade.MYW_showSns on the UI thread; it takes no parameters.
 */
package com.valvolia;

class ShowSnsTask implements Runnable {
    @Override
    public void run() {
        HualeFacade4Unity.facade.MYW_showSns();
    }
}

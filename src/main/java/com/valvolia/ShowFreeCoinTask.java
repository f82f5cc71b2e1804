/*
 * Calls facade.showFreeCoin on the UI thread, with no arguments and no callback of its own.
 */
package com.valvolia;

class ShowFreeCoinTask implements Runnable {
    @Override
    public void run() {
        HualeFacade4Unity.facade.showFreeCoin();

    }
}

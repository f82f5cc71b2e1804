/*
 * Calls facade.MYW_showRank on the UI thread; it takes no parameters.
 */
package com.valvolia;

class ShowRankTask implements Runnable {
    @Override
    public void run() {
        HualeFacade4Unity.facade.MYW_showRank();
    }
}

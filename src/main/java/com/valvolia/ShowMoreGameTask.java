/*
 * Passes the web-view flag to facade.showMoreGame when run on the UI thread.
 */
package com.valvolia;

class ShowMoreGameTask implements Runnable {
    private final boolean useWebview;
    ShowMoreGameTask(boolean b) {
        useWebview = b;
    }
    @Override
    public void run() {
        HualeFacade4Unity.facade.showMoreGame(useWebview);
    }
}

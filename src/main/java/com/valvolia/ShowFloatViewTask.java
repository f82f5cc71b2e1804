/*
 * Passes the show-rank flag to facade.MYW_showFloatView when the UI thread runs this task.
 */
package com.valvolia;

class ShowFloatViewTask implements Runnable {
    private final boolean isShowRank;
    ShowFloatViewTask(boolean s) {
        isShowRank = s;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.MYW_showFloatView(isShowRank);
    }
}

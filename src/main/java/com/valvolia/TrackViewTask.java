/*
 * Reports one screen name to facade.trackView when the UI thread runs it.
 */
package com.valvolia;

class TrackViewTask implements Runnable {
    private final String appScreen;
    TrackViewTask(String screen) {
        appScreen = screen;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.trackView(appScreen);
    }
}

/*
 * Forwards the network, action and target strings in that order to facade.trackSocial on the UI
 * thread.
 */
package com.valvolia;

class TrackSocialTask implements Runnable {
    private final String network;
    private final String action;
    private final String target;
    TrackSocialTask(String n, String a, String t) {
        network = n;
        action = a;
        target = t;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.trackSocial(network, action, target);
    }
}

/*
 * Calls the one-argument share overload with the capture flag given at construction.
 */
package com.valvolia;

class ShareCaptureTask implements Runnable {
    private final boolean capture;
    ShareCaptureTask(boolean cut) {
        capture = cut;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.share(capture);
    }
}

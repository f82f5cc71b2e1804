/*
 * Resumes the facade and hands it a newly created free-coin listener each time.
 */
package com.valvolia;

class OnResumeTask implements Runnable {
    @Override
    public void run() {
        HualeFacade4Unity.facade.onResume(HualeFacade4Unity.createFreeListener());
    }
}

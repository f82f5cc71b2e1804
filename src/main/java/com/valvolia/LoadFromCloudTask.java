/*
 * Passes an int key to facade.loadFromCloud when the UI thread runs it.
 */
package com.valvolia;

class LoadFromCloudTask implements Runnable {
    private final int keyNum;

    LoadFromCloudTask(int key) {
        keyNum = key;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.loadFromCloud(keyNum);
    }
}

/*
 * Stores an int key and a string payload, then hands both to facade.saveToCloud when run.
 */
package com.valvolia;

class SaveToCloudTask implements Runnable {
    private final int keyNum;
    private final String bytes;

    SaveToCloudTask(int key, String b) {
        keyNum = key;
        bytes = b;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.saveToCloud(keyNum, bytes);
    }
}

/*
 * Forwards one dynamic string to facade.MYW_submitDynamic when run on the UI thread.
 */
package com.valvolia;

class SubmitDynamicTask implements Runnable {
    private final String dynamic;

    SubmitDynamicTask(String d) {
        dynamic = d;
    }
    @Override
    public void run() {
        HualeFacade4Unity.facade.MYW_submitDynamic(dynamic);
    }
}

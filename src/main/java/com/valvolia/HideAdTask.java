package com.valvolia;

import com.valvolia.ad.IAd;

class HideAdTask implements Runnable {
    private final int mode;
    HideAdTask(int m) {
        mode = m;
    }

    @Override
    public void run() {
        // mode is turned into IAd.AD_MODE only here, on the UI thread.
        HualeFacade4Unity.facade.hideAd(IAd.AD_MODE.valueOf(mode));
    }
}

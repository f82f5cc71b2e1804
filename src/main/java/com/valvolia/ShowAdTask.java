/*
 * Converts the raw mode and position ints to ad enums on the UI thread and asks the facade to show
 * that ad.
 */
package com.valvolia;

import com.valvolia.ad.IAd;
import com.valvolia.utils.UnityMassager;

class ShowAdTask implements Runnable {
    private final int mode;
    private final int pos;
    ShowAdTask(int m, int p) {
        mode = m;
        pos = p;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.showAd(IAd.AD_MODE.valueOf(mode), IAd.AD_POS.valueOf(pos), new IAdResultListener() {
            @Override
            public void onResult(int result) {
                // Echoes the original ints with the result, so mode 1, pos 2 and result 0 give
                // "1|2|0".
                UnityMassager.Send("ShowAdCallback", mode + "|" + pos + "|" + result);
            }
        });
    }
}

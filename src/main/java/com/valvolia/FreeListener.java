package com.valvolia;

import com.valvolia.free.IFreeResultListener;
import com.valvolia.utils.UnityMassager;

class FreeListener implements IFreeResultListener {
    @Override
    public void onResult(final int coin) {
        // Coin count is sent as a decimal string, e.g. 50 becomes "50".
        UnityMassager.Send("GetFreeGoldSuccess", coin + "");
    }
}

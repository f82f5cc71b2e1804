package com.valvolia;

import com.valvolia.free.IFreeResultListener;
import com.valvolia.utils.UnityMassager;

class FreeListener implements IFreeResultListener {
    @Override
    public void result(boolean success, int serverRet, int source, long amount, long balance) {
        // Only a credited amount is sent, as a decimal string, e.g. 50 becomes "50".
        if (success && amount > 0) {
            UnityMassager.Send("GetFreeGoldSuccess", amount + "");
        }
    }
}

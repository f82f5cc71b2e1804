/*
 * Initialises the facade on the UI thread with a fresh free-coin listener; with payments enabled,
 * each payment result is forwarded through UnityMassager.
 */
package com.valvolia;

import android.app.Activity;
import android.util.Log;

import com.valvolia.define.PluginConfig;
import com.valvolia.utils.UnityMassager;

class InitTask implements Runnable {
    private final Activity context;
    InitTask(Activity act) {
        context = act;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.onCreate(context, HualeFacade4Unity.createFreeListener(), null);
        if (PluginConfig.HAS_PAYMENT) {
            HualeFacade4Unity.facade.setPaymentCallback(new IPaymentCallback() {
                @Override
                public void onPaymentResult(int code, Object[] obj) {
                    Log.e("IPaymentCallback", "code :" + code);
                    // The code comes first, then the joined fields: code 1 with {5, "x"} gives
                    // "1|5|x", and an empty array gives "1|0".
                    UnityMassager.Send("OnPaymentResult", code + "|" + HualeFacade4Unity.join(obj));
                }
            });
        }
    }
}

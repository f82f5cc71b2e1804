/*
 * Activity that starts billing during onStart for the int "id" extra in its launch intent when
 * payments are enabled. In onActivityResult it hands the billing result back to the facade and
 * then finishes.
 */
package com.valvolia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.valvolia.define.PluginConfig;

/**
 * 支付页面，根据传入的 id 发起支付
 *
 */
public class MyPaymentActivity extends Activity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PluginConfig.HAS_PAYMENT) {
            Log.i("MyPaymentActivity", "Payment onActivityResult " + resultCode);
            HualeFacade.Instance().onActivityResult(requestCode, resultCode, data);
        }
        // finish() runs even when payments are disabled, so the activity always closes once a
        // result arrives.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            if (PluginConfig.HAS_PAYMENT) {
                Log.i("MyPaymentActivity", "PaymentActivity onStart...");
                Bundle extras = getIntent().getExtras();
                // A missing "id" key reads as 0.
                int id = extras.getInt("id");
                HualeFacade.Instance().getPayment().doBilling(id, this);
            }
        } catch (IllegalArgumentException e) {
            // Only an IllegalArgumentException is logged here, and the activity is not finished at
            // this point.
            Log.e("MyPaymentActivity", e.getLocalizedMessage());
        }

    }
}

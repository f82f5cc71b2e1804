package com.valvolia.fee;

import android.app.Activity;
import android.content.Intent;

import com.valvolia.fee.checkout.HualePaymentAdaptor;

import org.json.JSONObject;

public interface PaymentAdaptor {

	/**
	 * The store's billing, set up for the given payment items.
	 */
	public static PaymentAdaptor createPaymentAdaptor(Activity context, JSONObject paymentInfo) {
		PaymentAdaptor adaptor = new HualePaymentAdaptor();
		adaptor.onCreate(context, paymentInfo);
		return adaptor;
	}

	public abstract int getType();

	public abstract boolean onCreate(Activity context, JSONObject paymentInfo);

	public abstract void onStart();

	public abstract void onStop();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onDestroy();

	public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);
	
	public abstract boolean isBillingSupported();
	
	public abstract boolean isMusicOn();
	
	public abstract boolean isBillingPurchased(int billingCode);
	
	public abstract void doBilling(int billingCode,Activity conext);
	
	public abstract void doBilling(int billingCode);
	
	public abstract void setCallback(IPaymentResult callback);
}

/*
 * Defines the contract for a store billing back end: lifecycle hooks forwarded from the host
 * activity, purchase queries, two ways to start a purchase, and a result callback.
 * createPaymentAdaptor is the single factory and always builds a HualePaymentAdaptor.
 */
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
		// The adaptor is returned whatever onCreate reports.
		PaymentAdaptor adaptor = new HualePaymentAdaptor();
		adaptor.onCreate(context, paymentInfo);
		return adaptor;
	}

	public int getType();

	public boolean onCreate(Activity context, JSONObject paymentInfo);

	public void onStart();

	public void onStop();

	public void onResume();

	public void onPause();

	public void onDestroy();

	public boolean onActivityResult(int requestCode, int resultCode, Intent data);
	
	public boolean isBillingSupported();
	
	public boolean isMusicOn();
	
	public boolean isBillingPurchased(int billingCode);
	
	public void doBilling(int billingCode,Activity context);
	
	public void doBilling(int billingCode);
	
	public void setCallback(IPaymentResult callback);
}

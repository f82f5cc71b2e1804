/*
 * Gives PaymentAdaptor implementations default behavior. onCreate keeps the activity and payment
 * items for later calls, the lifecycle hooks do nothing, and the queries return fixed values, so a
 * subclass overrides only what its store needs. The callback and payment items are public fields
 * that subclasses and their listeners read directly.
 */
package com.valvolia.fee;

import android.app.Activity;
import android.content.Intent;

import com.valvolia.MyPaymentActivity;

import org.json.JSONObject;

public abstract class BasePaymentAdaptor implements PaymentAdaptor {

	protected Activity context;
	/**
	 * Reported by getType; stays 0 unless a subclass changes it.
	 */
	protected int _type = 0;
	
	public IPaymentResult callback;
	public JSONObject paymentInfo;
	

	public BasePaymentAdaptor() {
		super();
	}

	@Override
	public int getType() {
		return _type;
	}

	@Override
	public boolean onCreate(Activity context, JSONObject paymentInfo) {
		this.context = context;
		this.paymentInfo = paymentInfo;
		return true;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
	}

	public boolean onQuit() {
		return false;
	}

	public boolean moreGame() {
		return false;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
	
	@Override
	public void doBilling(int billingCode, Activity context){
		
	}
	
	/**
	 * Opens MyPaymentActivity, which buys the item from its own activity.
	 */
	@Override
	public void doBilling(int billingCode ){
		// Uses the activity stored by onCreate, so onCreate must run first; the item's code
		// travels as the int extra "id".
		context.startActivity(new Intent(context, MyPaymentActivity.class).putExtra("id", billingCode));
	}
	
	
	@Override
	public boolean isBillingSupported(){
		return true;
	}
	@Override
	public boolean isMusicOn(){
		return false;
	}
	
	@Override
	public boolean isBillingPurchased(int billingCode){
		// Reports every code as purchased until a subclass overrides this.
		return true;
	}

	@Override
	public void setCallback(IPaymentResult callback) {
		this.callback = callback;
	}
	public IPaymentResult getCallback(){
		return callback;
	}
	public JSONObject getPaymentInfo(){
		return paymentInfo;
	}
}

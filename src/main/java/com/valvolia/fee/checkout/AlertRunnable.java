/*
 * Wraps a toast message so HualePaymentAdaptor.failure can post it to the UI thread from a thread
 * that has no looper.
 */
package com.valvolia.fee.checkout;

class AlertRunnable implements Runnable {
	final HualePaymentAdaptor adaptor;
	final String message;
	AlertRunnable(HualePaymentAdaptor adaptor, String message) {
		this.adaptor = adaptor;
		this.message = message;
	}

	@Override
	public void run() {
		adaptor.alert(message);
	}
}

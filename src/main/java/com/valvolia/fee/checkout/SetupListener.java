/*
 * Finishes PaymentHelper setup for the adaptor. A failed setup disables billing and, for a pending
 * purchase, reports it as failed. A successful setup marks the adaptor initialized, starts the
 * inventory query and runs any pending purchase.
 */
package com.valvolia.fee.checkout;

import android.util.Log;

import com.valvolia.HualeFacade;

class SetupListener implements PaymentHelper.SetupFinishedListener {
	final HualePaymentAdaptor adaptor;
	final int billingCode;
	SetupListener(HualePaymentAdaptor adaptor, int billingCode) {
		this.adaptor = adaptor;
		this.billingCode = billingCode;
	}


	@Override
	public void onSetupFinished(IabResult result) {
		try{
			Log.d("CheckOutShop", "Setup finished.");
			
		    if (!result.isSuccess()) {
		        // Oh noes, there was a problem.
		    	adaptor.canBillingSupport = false;
		    	adaptor.failure(result.getMessage());
		    	// Codes below 0 mean setup alone, as started from onCreate, so there is no
		    	// purchase to report as failed.
		    	if( billingCode >= 0 ){
		    		HualeFacade.Instance().trackEvent("IAP", "CHECKOUT_FAILED", 0L);
		    		if( adaptor.callback != null ){
		    			adaptor.callback.onFailure(billingCode);
		    		}		    		
		    	}		    	
		        return;
		    }
		    
		    adaptor.initialized = true;

		    adaptor.mHelper.queryInventoryAsync(adaptor.mGotInventoryListener);

		    if( billingCode >= 0 ){
		    	// Calls the one-argument doBilling inherited from BasePaymentAdaptor, which opens
		    	// MyPaymentActivity with this code.
		    	adaptor.doBilling(billingCode);
		    }
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}

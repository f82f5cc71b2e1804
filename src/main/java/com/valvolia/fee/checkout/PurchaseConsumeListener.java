/*
 * Turns a finished consume into the callback's success or failure. It tracks an IAP event either
 * way and shows a toast on failure; nothing happens when no callback is set.
 */
package com.valvolia.fee.checkout;

import com.valvolia.HualeFacade;

class PurchaseConsumeListener implements PaymentHelper.ConsumeFinishedListener {

	final HualePaymentAdaptor adaptor;

	PurchaseConsumeListener(HualePaymentAdaptor adaptor) {
		this.adaptor = adaptor;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
				
		if( adaptor.callback != null  ){
			if(result.isSuccess()){
				HualeFacade.Instance().trackEvent("IAP", "CHECKOUT_SUCCESS", 0L);
				if( adaptor.callback != null ){
					// The code is derived from the sku by getBillingCode, so it is -1 when no item
					// has that feename.
					adaptor.callback.onSuccess(adaptor.getBillingCode(purchase.getSku()),result.getMessage());
				}	
			}else{
				HualeFacade.Instance().trackEvent("IAP", "CHECKOUT_FAILED", 0L);
				adaptor.failure(result.getMessage());
				if( adaptor.callback != null ){
					adaptor.callback.onFailure(adaptor.getBillingCode(purchase.getSku()), result.getMessage());
				}	
			}
		} 
	
	}

}

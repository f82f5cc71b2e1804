/*
 * Receives purchase results for one billing code. Successful one-time items are consumed first and
 * then reported by PurchaseConsumeListener, while subscriptions report success at once. Failures
 * show a toast, are tracked and call onFailure. With no callback set, nothing is done, including
 * the consume.
 */
package com.valvolia.fee.checkout;

import com.valvolia.HualeFacade;

class PurchaseListener implements PaymentHelper.PurchaseFinishedListener {
	final HualePaymentAdaptor adaptor;
	final boolean isSubscription;
	final int billingCode;
	PurchaseListener(HualePaymentAdaptor adaptor, boolean isSubscription, int billingCode){
		this.adaptor = adaptor;
		this.isSubscription = isSubscription;
		this.billingCode = billingCode;
	}

    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase)
    {
    	if( adaptor.callback != null  ){
    		if(result.isSuccess()){
	    		if( !isSubscription )
	    			adaptor.mHelper.consumeAsync(purchase, adaptor.mConsumeFinishedListener);
	    		else {
	    			HualeFacade.Instance().trackEvent("IAP", "CHECKOUT_SUCCESS", 0L);
    				if( adaptor.callback != null ){
    					adaptor.callback.onSuccess(billingCode);
    				}		    				
		    	}
    		}else if (result.isFailure()) {
    			adaptor.failure(result.getMessage());
    			HualeFacade.Instance().trackEvent("IAP", "CHECKOUT_FAILED", 0L);
    				if( adaptor.callback != null ){
    					adaptor.callback.onFailure(billingCode);
    				}
    		}else{
    			// Reached only when the result reports neither success nor failure, and reported
    			// as a cancel.
    			adaptor.callback.onCancel(billingCode);
    		}
    	}
    }
}

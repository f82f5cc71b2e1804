/*
 * Runs purchases through PaymentHelper using payment items keyed by billing code as a string, each
 * with a feename sku, a feecode and an optional subscription length. onCreate builds the helper
 * and starts setup. SetupListener then marks the adaptor initialized, loads the inventory into
 * InventoryLoadedListener and retries any purchase asked for before setup finished. doBilling
 * starts the purchase flow, PurchaseListener and PurchaseConsumeListener turn store results into
 * callback calls, and failure shows errors as toasts. The listeners read and write this adaptor's
 * package-private fields directly.
 */
package com.valvolia.fee.checkout;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.valvolia.fee.BasePaymentAdaptor;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HualePaymentAdaptor extends BasePaymentAdaptor {

    //  The helper object
	PaymentHelper mHelper;

    private String packageName = "com.android.vending";
    
    /**
     * Set by SetupListener after a successful setup; until then doBilling runs setup instead of
     * buying.
     */
    boolean initialized = false;

    /**
     * Cleared by a failed setup and reported by isBillingSupported.
     */
    boolean canBillingSupport = true;

    PaymentHelper.InventoryListener mGotInventoryListener = new InventoryLoadedListener(this);
    
    /**
     * Null until the first successful inventory query.
     */
    Inventory inventory;

    // Called when consumption is complete
    PaymentHelper.ConsumeFinishedListener mConsumeFinishedListener = new PurchaseConsumeListener(this);

	void alert(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    @SuppressLint("NewApi")
	@Override
	public synchronized void doBilling(int billingCode, Activity activity) {
    	
    	// Before setup has succeeded, the code is passed into setup and billed from SetupListener
    	// once setup succeeds.
    	if( !initialized ){
    		setup(billingCode);        		
    		
    	}else{
    		try{
    			// Items are keyed by the code as a string, so code 3 reads paymentInfo["3"]; a
    			// missing key throws into the catch below, which reports a cancel.
    			JSONObject feeinfo = paymentInfo.getJSONObject(String.valueOf(billingCode));
    			String itemType = "inapp";
    			// The current time is the account value for in-app items; subscriptions replace it
    			// with the first Google account found, if there is one.
    			String accountName =String.valueOf(System.currentTimeMillis());
    	        boolean billingTimeLimit = false;
    	        
    	        String feeName = feeinfo.getString("feename");

				// A subscription value above 0 marks a subscription item; an absent or 0 value
				// means a consumable in-app item.
				if (feeinfo.has("subscription") && feeinfo.getLong("subscription") > 0) {
        	        billingTimeLimit = true;
        	    }
    			if(billingTimeLimit){
    				if (!mHelper.subscriptionsSupported()) {
    	                failure("Subscriptions not supported on your device yet. Sorry!");
    	                return;
    	            }
    				itemType = "subs"; 

    				Account[] accounts = AccountManager.get(context).getAccounts();

    	            for (Account account : accounts) {
    	                if (account.type.equals("com.google")) {
    	                	accountName = account.name;
    	                    break;
    	                }
    	            }
    			}
    			// feename is the sku and feecode goes to the helper as given. The listener keeps
    			// billingCode so results report the caller's code, not the sku.
    			mHelper.launchPurchaseFlow(activity, 
    					feeName,
    		                itemType,
    		                feeinfo.getInt("feecode"),
    		                new PurchaseListener(this, billingTimeLimit, billingCode), 
    		                accountName);
    		}catch(Exception err){
    			err.printStackTrace();
    			if( callback != null )
    				callback.onCancel(billingCode);
    		}
    	}	
	}
	

    void failure(String message) {
        // A toast needs a looper on the calling thread, so a thread without one hands the message
        // to the UI thread; any other thread shows the toast where it runs.
        if (Looper.myLooper() == null) {
            context.runOnUiThread(new AlertRunnable(this, message));
        } else {
            alert( message );
        }
    }
    
    
    /**
     * Reverses the lookup in doBilling by returning the key of the first item whose feename
     * matches; for example, "coins" under key "3" gives 3, and no match gives -1. Items without a
     * feename are skipped, but a key that isn't a number throws out of this method.
     */
    int getBillingCode( String feename ){
    	Iterator<String> it = paymentInfo.keys();
    	while(it.hasNext()){
    		String key = it.next();
    		JSONObject itemInfo = paymentInfo.optJSONObject(key);
			if( itemInfo != null ) {
				try {
					if( itemInfo.getString("feename").equals(feename) ) 	
						return Integer.parseInt(key);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
    	}
    	return -1;
    }
    
	@Override
	public boolean isBillingPurchased(int billingCode) {
		// Any error, including an unknown code or no inventory loaded yet, gives false.
		boolean purchased = false;
		try{
			JSONObject billingParam = paymentInfo.getJSONObject(String.valueOf(billingCode));
			purchased = inventory.hasPurchase(billingParam.getString("feename"));
		}catch(Exception ex ){
			ex.printStackTrace();
		}
		return purchased;
	}

	@Override
	public boolean isBillingSupported(){
		return canBillingSupport;
	}
	
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the helper only once its setup is done; earlier results are reported as
		// unhandled.
		if (mHelper.setupDone) {
            // Pass on the activity result to the helper for handling
            return mHelper.handleActivityResult(requestCode, resultCode, data);
        }
		return false;
	}

	@Override
	public boolean onCreate(Activity context, JSONObject paymentInfo) {
		super.onCreate(context, paymentInfo);
		try{
			// An exception here, such as a missing "reserved" key, leaves mHelper null and setup
			// unstarted.
			mHelper = new PaymentHelper(context , paymentInfo.getString("reserved"));
			_type = 0;
			setup(-1);
		}catch(Exception ex ){
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public void onDestroy() {
		if (mHelper != null) {
			// Nulling the helper after release makes a second onDestroy do nothing.
			mHelper.dispose();
		    mHelper = null;
		}
	}
	

	/**
	 * billingCode is a pending purchase to run after setup, or -1 for setup alone.
	 */
	public void setup(final int billingCode){
		mHelper.startSetup(new SetupListener(this, billingCode));
	}

}

/*
 * Handles the inventory query started after setup by storing the inventory on the adaptor and then
 * walking every payment item the user owns. Owned subscriptions are checked for expiry and
 * reported through onTimesOut. Owned one-time items are consumed, so their delivery goes through
 * PurchaseConsumeListener.
 */
package com.valvolia.fee.checkout;

import java.util.Iterator;

import org.json.JSONObject;

class InventoryLoadedListener implements PaymentHelper.InventoryListener {

	final HualePaymentAdaptor adaptor;

	InventoryLoadedListener(HualePaymentAdaptor adaptor) {
		this.adaptor = adaptor;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

		if (result.isFailure()) {

			adaptor.failure(result.getMessage());

		} else {
			adaptor.inventory = inventory;
			Iterator<String> it = adaptor.paymentInfo.keys();
			while (it.hasNext()) {
				String billItem = it.next();
				try {
					JSONObject itemInfo = adaptor.paymentInfo.optJSONObject(billItem);
					if (itemInfo != null && inventory.hasPurchase(itemInfo.getString("feename"))) {
						final Purchase currentItemPurchase = inventory.getPurchase(itemInfo
								.getString("feename"));
						if (itemInfo.has("subscription") && itemInfo.getLong("subscription") > 0) {
							if (adaptor.callback != null) {
								// A subscription has expired once the time since purchase reaches
								// the item's subscription value; for example, a value of 86400000
								// with a purchase 90000000 earlier calls onTimesOut with the
								// item's code.
								if(System.currentTimeMillis() - currentItemPurchase.getPurchaseTime() >= itemInfo.getLong("subscription") ){
									adaptor.callback.onTimesOut(Integer.parseInt(billItem));
								}
							}
						} else {
							adaptor.mHelper.consumeAsync(
									inventory.getPurchase(itemInfo.getString("feename")),
									adaptor.mConsumeFinishedListener);
						}
					}
				} catch (Exception ex) {
					// A bad item is printed and skipped, and the loop goes on with the rest.
					ex.printStackTrace();
				}
			}
		}
	}
}

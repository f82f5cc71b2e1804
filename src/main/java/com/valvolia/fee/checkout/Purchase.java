/*
 * Parses one entry of the store's purchase JSON. productId and purchaseToken must be present, or
 * the constructor throws JSONException; a missing purchaseTime reads as 0. The item type comes
 * from the caller, not from the JSON.
 */
package com.valvolia.fee.checkout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned item, read from the store's purchase data.
 */
public class Purchase {
    final String itemType;
    final String sku;
    final String token;
    final long purchaseTime;

    Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.itemType = itemType;
        sku = o.getString("productId");
        token = o.getString("purchaseToken");
        purchaseTime = o.optLong("purchaseTime");
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}

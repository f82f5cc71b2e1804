/*
 * Stand-in for the store's billing service. Billing and subscriptions are supported and nothing is
 * owned at first. Each buy intent opens a purchase screen of its own whose intent carries the
 * answer: "user canceled", unpaid, unless a test's own call to setSelling(true) lets it sell; then
 * it carries the sale, and the item is owned until consumed.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreBillingService extends IInAppBillingService.Stub {
    private static final int OK = 0, USER_CANCELED = 1, ERROR = 6, ALREADY_OWNED = 7, NOT_OWNED = 8;

    private final Context context;
    private final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
    private final Map<String, String> ownedTypes = new LinkedHashMap<String, String>();
    private boolean selling = false;
    private int screens = 0;

    public StoreBillingService(Context context) {
        this.context = context;
    }

    public synchronized void setSelling(boolean selling) {
        this.selling = selling;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Every version and type is reported as supported here, whereas the real service answers
        // according to its arguments.
        return OK;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("RESPONSE_CODE", USER_CANCELED);
        if (selling) {
            if (owned.containsKey(sku)) {
                answer.putInt("RESPONSE_CODE", ALREADY_OWNED);
                return answer;
            }
            JSONObject purchase = new JSONObject();
            try {
                purchase.put("packageName", packageName).put("productId", sku).put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseToken", UUID.randomUUID().toString()).put("developerPayload", developerPayload);
            } catch (JSONException ex) {
                answer.putInt("RESPONSE_CODE", ERROR);
                return answer;
            }
            // Ownership is recorded when the intent is made, before the screen is answered, unlike
            // the store, which records it only once the purchase completes.
            owned.put(sku, purchase);
            ownedTypes.put(sku, type);
            screen.putExtra("RESPONSE_CODE", OK).putExtra("INAPP_PURCHASE_DATA", purchase.toString()).putExtra("INAPP_DATA_SIGNATURE", "");
        }
        answer.putInt("RESPONSE_CODE", OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, ++screens, screen, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (Map.Entry<String, JSONObject> item : owned.entrySet()) {
            if (type.equals(ownedTypes.get(item.getKey()))) {
                skus.add(item.getKey());
                data.add(item.getValue().toString());
                signatures.add("");
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, JSONObject> item : owned.entrySet()) {
            if (purchaseToken.equals(item.getValue().optString("purchaseToken"))) {
                ownedTypes.remove(item.getKey());
                owned.remove(item.getKey());
                return OK;
            }
        }
        return NOT_OWNED;
    }
}

/*
 * Wraps the store's billing service. startSetup binds it and checks support, launchPurchaseFlow
 * opens the buy screen, and handleActivityResult turns the screen's answer into a Purchase.
 * queryInventoryAsync and consumeAsync each run on a new thread and post back through the
 * main-thread handler. All of them use the service field, which onServiceConnected sets and which
 * a disconnect or dispose clears. Results reach listeners as IabResult, with RESPONSE_ERROR for
 * this class's own errors.
 */
package com.valvolia.fee.checkout;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * Talks to the store's in-app billing service (version 3 of its interface). The service is bound
 * by intent in the store's package; inventory and consume calls run on their own thread and
 * answer on the main thread.
 */
class PaymentHelper {
    static final int API_VERSION = 3;
    static final String ITEM_TYPE_INAPP = "inapp";
    static final String ITEM_TYPE_SUBS = "subs";
    static final int RESPONSE_ERROR = 6;

    interface SetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    interface InventoryListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    interface PurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    final Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean setupDone = false;
    /**
     * Set during setup from the subs answer; queryInventoryAsync asks for subscriptions only when
     * it is true.
     */
    boolean subscriptions = false;
    IInAppBillingService service;
    ServiceConnection connection;

    /**
     * These fields hold the open purchase flow, kept from launch until handleActivityResult
     * matches its request code; a null purchaseListener means no flow is open.
     */
    int purchaseRequestCode;
    String purchaseItemType;
    PurchaseFinishedListener purchaseListener;

    PaymentHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
    }

    void startSetup(final SetupFinishedListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                int response = RESPONSE_ERROR;
                try {
                    if (service != null) {
                        // Only the in-app answer decides whether setup succeeded; subscription
                        // support just sets its flag.
                        response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                        subscriptions = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_SUBS) == IabResult.RESPONSE_OK;
                    }
                } catch (Exception ex) {
                    response = RESPONSE_ERROR;
                }
                setupDone = response == IabResult.RESPONSE_OK;
                listener.onSetupFinished(new IabResult(response, setupDone ? "Setup successful." : "Billing is not available."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        // setPackage limits the intent to the store's package, so only its billing service can
        // answer the bind.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // When bindService returns false nothing will connect, so the listener is answered here at
        // once, and dispose will not unbind.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            listener.onSetupFinished(new IabResult(RESPONSE_ERROR, "Billing service unavailable on device."));
        }
    }

    boolean subscriptionsSupported() {
        return subscriptions;
    }

    void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
                            PurchaseFinishedListener listener, String extraData) {
        // A null service, before setup or after a disconnect, throws here and is reported through
        // the catch as RESPONSE_ERROR.
        try {
            Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, itemType, extraData);
            int response = buy.getInt("RESPONSE_CODE");
            // A non-zero code from the store ends the flow with that code, and no screen is
            // opened.
            if (response != IabResult.RESPONSE_OK) {
                listener.onPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
                return;
            }
            // Stored before the screen opens, so handleActivityResult can match the answer to this
            // flow and build the Purchase with the right item type.
            purchaseRequestCode = requestCode;
            purchaseItemType = itemType;
            purchaseListener = listener;
            PendingIntent screen = buy.getParcelable("BUY_INTENT");
            activity.startIntentSenderForResult(screen.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (Exception ex) {
            // Cleared so that no later activity result is taken for this failed flow.
            purchaseListener = null;
            listener.onPurchaseFinished(new IabResult(RESPONSE_ERROR, "Failed to buy " + sku + ": " + ex), null);
        }
    }

    /**
     * Takes the purchase screen's answer. Returns false for any other request.
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Also false when no flow is open, so a matching request code alone is not enough.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        PurchaseFinishedListener listener = purchaseListener;
        // Cleared before calling back so that one answer finishes the flow once, even if the
        // listener starts another purchase.
        purchaseListener = null;
        // A missing intent counts as an error, but a missing RESPONSE_CODE extra is read as OK.
        int response = data == null ? RESPONSE_ERROR : data.getIntExtra("RESPONSE_CODE", IabResult.RESPONSE_OK);
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        // Success needs all three: RESULT_OK, response 0 and purchase data. Unreadable JSON turns
        // it into RESPONSE_ERROR.
        if (resultCode == Activity.RESULT_OK && response == IabResult.RESPONSE_OK && purchaseData != null) {
            try {
                listener.onPurchaseFinished(new IabResult(response, "Success"), new Purchase(purchaseItemType, purchaseData));
            } catch (Exception ex) {
                listener.onPurchaseFinished(new IabResult(RESPONSE_ERROR, "Bad purchase data: " + ex), null);
            }
        } else if (resultCode == Activity.RESULT_CANCELED || response == IabResult.RESPONSE_USER_CANCELED) {
            // Either the screen's cancel or the store's code 1 counts as the user's cancel.
            listener.onPurchaseFinished(new IabResult(IabResult.RESPONSE_USER_CANCELED, "User canceled."), null);
        } else {
            // Everything else fails with the store's code. A code of 0 here, for example RESULT_OK
            // with no purchase data, is turned into 6 so that isSuccess stays false.
            listener.onPurchaseFinished(new IabResult(response == IabResult.RESPONSE_OK ? RESPONSE_ERROR : response, "Purchase failed."), null);
        }
        return true;
    }

    void queryInventoryAsync(final InventoryListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each query gets a fresh inventory. On error the listener still receives it,
                // holding the purchases read before the failure.
                final Inventory inventory = new Inventory();
                IabResult result = new IabResult(IabResult.RESPONSE_OK, "Inventory refreshed.");
                try {
                    queryPurchases(inventory, ITEM_TYPE_INAPP);
                    if (subscriptions) {
                        queryPurchases(inventory, ITEM_TYPE_SUBS);
                    }
                } catch (Exception ex) {
                    result = new IabResult(RESPONSE_ERROR, "Error refreshing inventory: " + ex.getMessage());
                }
                final IabResult done = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(done, inventory);
                    }
                });
            }
        }).start();
    }

    /**
     * Reads one item type page by page, sending each answer's continuation token back until the
     * store gives none. A non-zero code throws, and so does a page with no data list or with
     * unreadable JSON; the caller catches the error and ends the query.
     */
    private void queryPurchases(Inventory inventory, String itemType) throws Exception {
        String continueToken = null;
        do {
            Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), itemType, continueToken);
            int response = owned.getInt("RESPONSE_CODE");
            if (response != IabResult.RESPONSE_OK) {
                throw new IabException(response, "Error querying owned items");
            }
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            for (String json : data) {
                Purchase purchase = new Purchase(itemType, json);
                inventory.purchases.put(purchase.getSku(), purchase);
            }
            continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (continueToken != null);
    }

    void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int response = RESPONSE_ERROR;
                try {
                    // Only in-app items are consumed; any other type keeps RESPONSE_ERROR and is
                    // reported as a failed consume.
                    if (ITEM_TYPE_INAPP.equals(purchase.itemType)) {
                        response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.token);
                    }
                } catch (Exception ex) {
                    response = RESPONSE_ERROR;
                }
                final IabResult result = new IabResult(response, response == IabResult.RESPONSE_OK
                        ? "Consumed " + purchase.getSku() : "Error consuming " + purchase.getSku());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    /**
     * Unbinds only when a bind succeeded. Calls that need the service fail until setup runs again.
     */
    void dispose() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        setupDone = false;
        service = null;
    }
}

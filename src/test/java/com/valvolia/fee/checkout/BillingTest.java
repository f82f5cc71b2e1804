/*
 * Tests the plug-in's store billing from Unity's side, with StoreBillingService acting as the
 * store. Each test starts the game and, where it needs a store, binds one first and waits for the
 * adaptor's inventory. It then buys through DoBilling, answers the purchase screen on
 * MyPaymentActivity, and checks the OnPaymentResult messages sent to Unity. The messages read
 * code|index: 1 for a sale, 2 for a cancel, 0 for a buy without the store and 3 for a subscription
 * that has run out. A consumed item adds a note after the index.
 */
package com.valvolia.fee.checkout;

import static com.valvolia.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.vending.billing.StoreBillingService;
import com.valvolia.HualeFacade;
import com.valvolia.HualeFacade4Unity;
import com.valvolia.MyPaymentActivity;
import com.valvolia.UnityHostExample;
import com.valvolia.define.PluginConfig;

import java.util.Arrays;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    private static HualePaymentAdaptor adaptor() {
        return (HualePaymentAdaptor) HualeFacade.Instance().getPayment();
    }

    /** The game started with the store bound and its inventory read. */
    private static UnityHostExample.GameActivity startWithStore() throws Exception {
        reset();
        UnityHostExample.GameActivity game = launch();
        // Setup answers from another thread, so the inventory is polled rather than read after a
        // single idle.
        waitFor(() -> adaptor().inventory != null);
        return game;
    }

    /** DoBilling as Unity calls it, then the payment activity that it opens, started. */
    private static MyPaymentActivity buy(UnityHostExample.GameActivity game, int index) {
        HualeFacade4Unity.DoBilling(index);
        return Robolectric.buildActivity(MyPaymentActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** The player answers the store's purchase screen: confirms with RESULT_OK, cancels with RESULT_CANCELED. */
    private static void answer(MyPaymentActivity pay, int resultCode) {
        // Passes back the intent the payment activity last started, used here as the purchase
        // screen's answer, which carries the stub's RESPONSE_CODE and purchase data.
        pay.onActivityResult(shadowOf(pay).getLastIntentSenderRequest().requestCode, resultCode,
                shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void queriesAnswerFromTheConfigAndTheStore() throws Exception {
        bindStore();
        startWithStore();
        assertTrue(HualeFacade4Unity.IsBillingSupported());
        assertEquals("coins_100", PluginConfig.getPaymentJson().getJSONObject("0").getString("feename"));
        assertTrue(HualeFacade4Unity.PaymentJson().contains("\"feename\":\"vip_week\""));
        assertEquals(0, HualeFacade4Unity.GetPaymentType());
        assertFalse(HualeFacade4Unity.IsBillingPurchased(0));
    }

    @Test
    public void unpaidBuyIsReportedAsCancelled() throws Exception {
        bindStore();
        UnityHostExample.GameActivity game = startWithStore();
        MyPaymentActivity pay = buy(game, 0);
        answer(pay, Activity.RESULT_CANCELED);
        // The unpaid stub's screen answers user canceled, so index 0 is reported with code 2.
        assertEquals(Arrays.asList("OnPaymentResult(2|0)"), unity());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void soldItemsAreConsumedEachAsItselfAndSoldSubscriptionIsKept() throws Exception {
        StoreBillingService store = bindStore();
        UnityHostExample.GameActivity game = startWithStore();
        store.setSelling(true);
        // Adds a consumable item at index 2, where subscription 0 marks an item that is consumed.
        // Item 1 becomes a subscription of 2592000000 ms, which is 30 days.
        PluginConfig.getPaymentJson().put("2", new JSONObject().put("feename", "coins_500").put("feecode", 10003).put("subscription", 0));
        PluginConfig.getPaymentJson().getJSONObject("1").put("subscription", 2592000000L);
        MyPaymentActivity pay = buy(game, 0);
        answer(pay, Activity.RESULT_OK);
        assertTrue(pay.isFinishing());
        waitFor(() -> unity().contains("OnPaymentResult(1|0|Consumed coins_100)"));
        answer(buy(game, 2), Activity.RESULT_OK);
        // A size of 2 means the coins_500 result has arrived after the coins_100 one.
        waitFor(() -> unity().size() == 2);
        answer(buy(game, 1), Activity.RESULT_OK);
        // Clearing the inventory and running setup again makes the adaptor re-read the store,
        // which now owns only the subscription because both coin items were consumed.
        adaptor().inventory = null;
        adaptor().setup(-1);
        waitFor(() -> adaptor().inventory != null);
        // A full reset and restart shows that ownership lives in the store and not in the plug-in:
        // item 1 is still purchased, and neither re-read adds a message.
        startWithStore();
        assertEquals(Arrays.asList("OnPaymentResult(1|0|Consumed coins_100)", "OnPaymentResult(1|2|Consumed coins_500)",
                "OnPaymentResult(1|1)"), unity());
        assertFalse(HualeFacade4Unity.IsBillingPurchased(0));
        assertTrue(HualeFacade4Unity.IsBillingPurchased(1));
    }

    @Test
    public void subscriptionPastItsTimeTimesOut() throws Exception {
        StoreBillingService store = bindStore();
        UnityHostExample.GameActivity game = startWithStore();
        store.setSelling(true);
        answer(buy(game, 1), Activity.RESULT_OK);
        // Shrinking the subscription to 1 ms and sleeping 5 ms puts the bought item past its time,
        // so the re-read reports index 1 with code 3.
        PluginConfig.getPaymentJson().getJSONObject("1").put("subscription", 1);
        Thread.sleep(5);
        adaptor().inventory = null;
        adaptor().setup(-1);
        waitFor(() -> adaptor().inventory != null);
        assertEquals(Arrays.asList("OnPaymentResult(1|1)", "OnPaymentResult(3|1)"), unity());
    }

    @Test
    public void withoutTheStoreBillingIsUnsupportedAndABuyFails() {
        UnityHostExample.GameActivity game = startGame();
        assertFalse(HualeFacade4Unity.IsBillingSupported());
        buy(game, 1);
        // With no service bound, the buy of index 1 is reported with code 0.
        assertEquals(Arrays.asList("OnPaymentResult(0|1)"), unity());
    }

    @Test
    public void resultAndFeeRules() throws Exception {
        assertTrue(new IabResult(0, "ok").isSuccess());
        assertFalse(new IabResult(0, "ok").isFailure());
        assertFalse(new IabResult(1, "canceled").isSuccess());
        // A user cancel, code 1, counts as neither a success nor a failure.
        assertFalse(new IabResult(1, "canceled").isFailure());
        assertTrue(new IabResult(6, "error").isFailure());
        startGame();
        // getBillingCode gives a feename's index in the payment config, and -1 for a name that is
        // not listed.
        assertEquals(1, adaptor().getBillingCode("vip_week"));
        assertEquals(-1, adaptor().getBillingCode("no_such_item"));
    }
}

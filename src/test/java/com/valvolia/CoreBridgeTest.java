/*
 * Robolectric tests of the bridge between Unity and the plugin. They cover startup through
 * HualeFacade4Unity and through the plain Java entry, lifecycle forwarding, device queries,
 * dialogs and toasts, sharing, tracking, and the reflection and join helpers the bridge relies on.
 * Results are read from the per-tag log lines, the ordered Unity messages, and the intents and
 * dialogs Robolectric records. Values such as tj-app, cb-app and appid 1001 are config entries
 * read by the started game.
 */
package com.valvolia;

import static com.valvolia.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valvolia.define.PluginConfig;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoreBridgeTest {

    @Test
    public void onCreateLoadsTheConfigAndBuildsEveryPart() {
        startGame();
        HualeFacade facade = HualeFacade4Unity.facade;
        assertEquals("tj-app", facade.getProperty("tj_appid"));
        // A missing key reads as an empty string, not null.
        assertEquals("", facade.getProperty("no_such_key"));
        assertEquals(1001, facade.getConfObj().optInt("appid"));
        // GetConfData returns the config as JSON text, so a key is checked in its quoted form.
        assertTrue(HualeFacade4Unity.GetConfData().contains("\"cb_appid\":\"cb-app\""));
        assertNotNull(facade.adSession);
        assertNotNull(facade.bannerAd);
        assertNotNull(facade.tracker);
        assertNotNull(facade.payment);
        assertNotNull(facade.gameService);
        assertNotNull(facade.freeCoinManager);
    }

    @Test
    public void javaApiOnCreateLeavesBillingOff() {
        reset();
        // reset clears earlier state, then HualeFacade.onCreate is called directly instead of
        // going through the Unity entry.
        HualeFacade.Instance().onCreate(Robolectric.buildActivity(UnityHostExample.GameActivity.class).setup().get());
        assertNull(HualeFacade.Instance().getPayment());
        // Billing still reports as supported even though no payment object was built.
        assertTrue(HualeFacade.Instance().isBillingSupported());
        assertNotNull(HualeFacade.Instance().adSession);
    }

    @Test
    public void lifecycleReachesTheAdsPaymentAndFreeCoins() {
        startGame();
        HualeFacade4Unity.OnStart();
        HualeFacade4Unity.OnResume();
        HualeFacade4Unity.OnPause();
        HualeFacade4Unity.OnStop();
        HualeFacade4Unity.OnDestroy();
        // The lifecycle calls reach the ad SDK, and its Chartboost log records the session start,
        // the session stop and the destroy.
        assertTrue(logs("Chartboost").containsAll(java.util.Arrays.asList("session start", "session stop", "destroyed")));
        assertTrue(logs("Tapjoy").contains("session pause"));
        // OnDestroy leaves one service connection unbound from the application.
        assertEquals(1, shadowOf(HualeFacade4Unity.facade.context().getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void onQuitAsksForTheExitInterstitial() {
        startGame();
        PluginConfig.CONF_SETTING = "2013111111";
        // OnQuit returns true at once. The interstitial itself shows only after idle, as the
        // GAME_EXIT ADMOB_SHOW log confirms.
        assertTrue(HualeFacade4Unity.OnQuit());
        idle();
        assertTrue(logs("GAv2").contains("com.valvolia event|1001|GAME_EXIT|ADMOB_SHOW|0"));
    }

    @Test
    public void deviceQueries() throws Exception {
        UnityHostExample.GameActivity game = startGame();
        assertEquals(Locale.getDefault().getCountry(), HualeFacade4Unity.GetCountryCode());
        assertEquals(Locale.getDefault().getLanguage(), HualeFacade4Unity.GetLangCode());
        // The permission lets the phone's subscriber and device ids go into the identifier checked
        // below.
        shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSubscriberId("460001234");
        shadowOf(phone).setDeviceId("35000042");
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // The identifier is the MD5 of the subscriber id, the device id and the Android id joined
        // with no separator: 460001234 + 35000042 + a1b2.
        byte[] digest = MessageDigest.getInstance("MD5").digest("46000123435000042a1b2".getBytes("UTF-8"));
        // %032x over a positive BigInteger gives 32 lower-case hex digits with leading zeros, the
        // same form PluginUtils.md5 produces.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), HualeFacade4Unity.GetUniqueIdentifier());
        assertFalse(HualeFacade4Unity.IsMusicOn());
        assertEquals("Gold", HualeFacade4Unity.MYW_GetColorString("Gold", "#ff0"));
    }

    @Test
    public void xDataComesFromTheHostsGameList() {
        startGame();
        // With no argument, the current appid 1001 is used.
        assertEquals("x-1001", HualeFacade4Unity.GetXData());
        assertEquals("x-2002", HualeFacade4Unity.GetXData("2002"));
        // An id that is not in the host's game list gives an empty string.
        assertEquals("", HualeFacade4Unity.GetXData("3003"));
        reset();
        // A plain Activity, not the host's game activity, supplies no game list, so even the
        // current app gets an empty string.
        HualeFacade4Unity.onCreate(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("", HualeFacade4Unity.GetXData());
    }

    @Test
    public void alertDialogSendsThePressedButtonAndToastShows() {
        startGame();
        HualeFacade4Unity.ShowAlertDialog("Quit?", "Really", "", "Yes", "No", false);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Really", shadowOf(dialog).getMessage().toString());
        // The empty neutral label leaves that button out, and Robolectric shows it as GONE.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HualeFacade4Unity.ShowAlertDialog("Quit?", "Really", "Later", "Yes", "No", false);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // idle runs pending main-thread work before the Unity messages are read.
        idle();
        assertEquals(java.util.Arrays.asList("OnAlertDialogResult(1)", "OnAlertDialogResult(2)"), unity());
        HualeFacade4Unity.Toast("Saved", true);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheTextAndACapture() {
        UnityHostExample.GameActivity game = startGame();
        HualeFacade4Unity.Share("Title", "Body", false);
        // Share starts a chooser, so the actual send intent is carried in its EXTRA_INTENT.
        Intent send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Body", send.getStringExtra(Intent.EXTRA_TEXT));
        // The one-argument Share sends a JPEG screen capture with a default subject.
        HualeFacade4Unity.Share(true);
        send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void trackingReachesTheTrackerWithItsValues() {
        startGame();
        HualeFacade4Unity.TrackView("Menu");
        // A null label is logged as the text null.
        HualeFacade4Unity.TrackEvent("LEVEL", "WIN", null);
        HualeFacade4Unity.TrackException("boom", true);
        HualeFacade4Unity.TrackSocial("tw", "share", "lvl1");
        HualeFacade4Unity.TrackTiming("load", 120L, "boot", "cold");
        // Amounts are logged unchanged as long values, and the transaction line adds the store
        // name In-App Store.
        HualeFacade4Unity.TrackTransaction("t1", 1990000L, 10L, 20L);
        HualeFacade4Unity.TrackTransactionItem("t2", 990000L, 1L, 2L, "sku9", "Gem", 990000L, 3L, "gems");
        assertTrue(logs("GAv2").containsAll(java.util.Arrays.asList("com.valvolia view|Menu",
                "com.valvolia event|1001|LEVEL|WIN|null", "com.valvolia exception|boom|true",
                "com.valvolia social|tw|share|lvl1", "com.valvolia timing|load|120|boot|cold",
                "com.valvolia transaction|t1|In-App Store|1990000|10|20",
                "com.valvolia item|t2|sku9|Gem|990000|3|gems")));
    }

    @Test
    public void rulesTheBridgeRestsOn() {
        try {
            // MethodInvoker reports an unknown method or class as an IllegalArgumentException
            // whose message names it.
            MethodInvoker.invoke("text", "noSuchMethod", new Class[] {}, new Object[] {});
            fail();
        } catch (IllegalArgumentException ex) {
            assertTrue(ex.getMessage().contains("noSuchMethod"));
        }
        try {
            MethodInvoker.invokeStatic("com.valvolia.NoSuchClass", "Instance", new Class[] {}, new Object[] {});
            fail();
        } catch (IllegalArgumentException ex) {
            assertTrue(ex.getMessage().contains("NoSuchClass"));
        }
        // join returns "0" for a null or empty array and otherwise joins the values with '|'.
        assertEquals("0", HualeFacade4Unity.join(null));
        assertEquals("0", HualeFacade4Unity.join(new Object[0]));
        assertEquals("7|a", HualeFacade4Unity.join(new Object[] { 7, "a" }));
        // getSetting reads single entries from the setting string. With "31", PUSH_ASK reads 1 and
        // FREECOIN reads 3.
        PluginConfig.CONF_SETTING = "31";
        assertEquals(1, PluginConfig.getSetting(PluginConfig.SETTING_IDX.PUSH_ASK));
        assertEquals(3, PluginConfig.getSetting(PluginConfig.SETTING_IDX.FREECOIN));
    }
}

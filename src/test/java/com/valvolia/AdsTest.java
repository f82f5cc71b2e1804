/*
 * Robolectric tests of the ad paths as Unity drives them through HualeFacade4Unity. They cover the
 * banner's show, hide, reload and close control, a failed banner load, and how interstitials at
 * each position are picked from PluginConfig.CONF_SETTING. Each test starts the game with
 * startGame and checks three things: the lines logged per tag, the messages sent to Unity in
 * order, and the dialogs and activities Robolectric records. Several steps idle the main looper or
 * wait, because ads load and report asynchronously.
 */
package com.valvolia;

import static com.valvolia.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valvolia.ad.HualeFullScreenAd;
import com.valvolia.ad.IAdListener;
import com.valvolia.define.PluginConfig;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The banner is the first child of the activity's content view. Below, its child 0 is clicked
     * as the ad and child 1 as the close control.
     */
    private static ViewGroup banner(UnityHostExample.GameActivity game) {
        return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Counts exact matches, so each repeated banner load line is counted on its own.
     */
    private static int count(String tag, String msg) {
        return Collections.frequency(logs(tag), msg);
    }

    @Test
    public void bannerShowsHidesRefreshesAndComesBackAfterItsCloseControl() throws Exception {
        ViewGroup banner = banner(startGame());
        assertEquals(View.VISIBLE, banner.getVisibility());
        String loaded = "com.valvolia event|1001|BANNER|LOADED|0";
        // startGame already shows a banner, so exactly one load is logged before any call here.
        assertEquals(1, count("GAv2", loaded));
        banner.getChildAt(0).performClick();
        assertEquals(1, count("GAv2", "com.valvolia event|1001|BANNER|CLICK|0"));
        HualeFacade4Unity.HideAd(0);
        assertEquals(View.GONE, banner.getVisibility());
        // Shortens the refresh interval so that reloads happen within the test's short waits.
        PluginConfig.getConfObject().put("admob_interval", 50);
        HualeFacade4Unity.ShowAd(0, 0);
        HualeFacade4Unity.HideAd(0);
        idle();
        Thread.sleep(300);
        idle();
        // One more load came from the ShowAd just before the hide, and the banner stays hidden
        // after that load.
        assertEquals(2, count("GAv2", loaded));
        assertEquals(View.GONE, banner.getVisibility());
        HualeFacade4Unity.ShowAd(0, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // While visible, the banner keeps reloading on the short interval until at least four
        // loads are logged.
        waitFor(() -> count("GAv2", loaded) >= 4);
        banner.getChildAt(1).performClick();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        // After the close control, the banner comes back by itself without any ShowAd call.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        HualeFacade4Unity.HideAd(0);
    }

    @Test
    public void failedBannerLoadIsReportedOnceAndDoesNotLoop() throws Exception {
        startGame();
        AtomicInteger failures = new AtomicInteger();
        // Result 3 adds 1 and any other result adds 100, so a total of exactly 1 proves one
        // failure report and no other callback.
        IAdListener listener = (IAdResultListener) result -> failures.addAndGet(result == 3 ? 1 : 100);
        HualeFacade facade = HualeFacade4Unity.facade;
        // A copy of the game config with an empty admob_banner makes the load fail, and the shared
        // config stays unchanged.
        facade.bannerAd.init(facade.activity, new JSONObject(facade.gameConfig.toString()).put("admob_banner", ""), listener);
        facade.bannerAd.show(true, listener);
        // Idling three times gives any retry loop the chance to show up as extra reports.
        for (int i = 0; i < 3; i++) idle();
        assertEquals(1, failures.get());
    }

    @Test
    public void interstitialModeComesFromThePositionsSetting() {
        startGame();
        // Every ShowAd(1, position) below takes its mode from this setting string.
        PluginConfig.CONF_SETTING = "2013402111";
        HualeFacade4Unity.ShowAd(1, 0);
        ShadowDialog.getLatestDialog().dismiss();
        HualeFacade4Unity.ShowAd(1, 0);
        idle();
        HualeFacade4Unity.ShowAd(1, 1);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
        HualeFacade4Unity.ShowAd(1, 2);
        HualeFacade4Unity.ShowAd(1, 3);
        // Position 3 ends in the host's in-house alert rather than a provider ad.
        assertEquals("More games 3", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // In each callback, the first two fields echo ShowAd's arguments and the third is the
        // result. Result 3 is the failure that pairs with ADMOB_FAILED at position 0.
        assertEquals(Arrays.asList("ShowAdCallback(1|0|0)", "ShowAdCallback(1|0|3)", "ShowAdCallback(1|0|2)",
                "ShowAdCallback(1|1|0)", "ShowAdCallback(1|1|1)", "ShowAdCallback(1|1|2)",
                "ShowAdCallback(1|3|0)", "ShowAdCallback(1|3|2)"), unity());
        assertTrue(logs("GAv2").containsAll(Arrays.asList("com.valvolia event|1001|GAME_START|ADMOB_SHOW|0",
                "com.valvolia event|1001|GAME_START|ADMOB_FAILED|0", "com.valvolia event|1001|GAME_PAUSE|CHARTBOOST_CLICK|0",
                "com.valvolia event|1001|GAME_CUSTOM|HUALE_SHOW|0")));
    }

    @Test
    public void randomModeFallsBackToTheReadyProvider() {
        startGame();
        // With this setting string, the test checks only which provider was logged as shown for
        // positions 0 and 1.
        PluginConfig.CONF_SETTING = "2014111111";
        HualeFacade4Unity.ShowAd(1, 0);
        HualeFacade4Unity.ShowAd(1, 1);
        assertTrue(logs("GAv2").containsAll(Arrays.asList("com.valvolia event|1001|GAME_START|CHARTBOOST_SHOW|0",
                "com.valvolia event|1001|GAME_PAUSE|ADMOB_SHOW|0")));
    }

    @Test
    public void inHouseDialogsAndExitComeFromTheHostForTheirPosition() {
        startGame();
        PluginConfig.CONF_SETTING = "2012221111";
        HualeFacade4Unity.ShowAd(1, 2);
        assertEquals("More games 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The exit dialog reports nothing to Unity, so only the position 2 callback is recorded.
        HualeFacade4Unity.OnQuit();
        assertEquals("More games 4", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(Arrays.asList("ShowAdCallback(1|2|0)"), unity());
    }

    @Test
    public void fullScreenStartAdShowsMoreGamesAndClosesAfterItsTime() {
        UnityHostExample.GameActivity game = startGame();
        PluginConfig.CONF_SETTING = "2012111111";
        HualeFacade4Unity.ShowAd(1, 0);
        // The full-screen ad is an activity, so the test builds it from the intent the game
        // started.
        ActivityController<HualeFullScreenAd> ad = Robolectric.buildActivity(HualeFullScreenAd.class,
                shadowOf(game).getNextStartedActivity()).setup();
        assertTrue(HualeFullScreenAd.isShowing());
        WebView page = (WebView) ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://catalog-host.example?lang="));
        // Advancing the main looper 3.6 seconds passes the ad's display time, after which it
        // finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertTrue(ad.get().isFinishing());
        ad.destroy();
        // isShowing stays true while the ad is finishing and turns false only after destroy.
        assertFalse(HualeFullScreenAd.isShowing());
        assertEquals(Arrays.asList("ShowAdCallback(1|0|0)", "ShowAdCallback(1|0|2)"), unity());
    }
}

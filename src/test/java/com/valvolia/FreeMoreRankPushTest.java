/*
 * Robolectric tests of free coins earned through Tapjoy points, the more-games page and its
 * browser path, the rank web calls, and push. For push, they check the stored answer that gates
 * MyService and the notification the service shows. The rank and push tests run an SdkHost HTTP
 * server, point PluginConfig URLs at it, and use waitFor for replies that arrive on background
 * threads. The main checks are the Unity messages and the per-tag logs.
 */
package com.valvolia;

import static com.valvolia.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.tapjoy.Tapjoy;
import com.valvolia.define.PluginConfig;
import com.valvolia.more.MoreGameWeb;
import com.valvolia.rank.RankUtil;
import com.valvolia.service.MyService;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import sdkhost.SdkHost;

@RunWith(RobolectricTestRunner.class)
public class FreeMoreRankPushTest {

    @Test
    public void earnedPointsAreCreditedAndTheOfferWallOpens() {
        reset();
        // Points awarded before launch are credited once the game runs.
        Tapjoy.awardPoints(50);
        launch();
        assertTrue(HualeFacade4Unity.HasFreeCoin());
        HualeFacade4Unity.OnResume();
        Tapjoy.awardPoints(20);
        HualeFacade4Unity.OnResume();
        HualeFacade4Unity.ShowFreeCoin();
        HualeFacade4Unity.SendTJEvent("level_up");
        // Each resume credits only the points earned since the last credit and spends them: 50
        // first, then 20 rather than 70, leaving a balance of 0.
        assertEquals(Arrays.asList("GetFreeGoldSuccess(50)", "GetFreeGoldSuccess(20)"), unity());
        assertEquals(0, Tapjoy.getPoints());
        assertTrue(logs("Tapjoy").containsAll(Arrays.asList("offer wall", "event level_up")));
    }

    @Test
    public void freeCoinSettingAtZeroTurnsItAllOff() {
        reset();
        // This setting string turns free coins off: the 30 points stay unspent, and nothing
        // reaches Unity or the Tapjoy log.
        PluginConfig.CONF_SETTING = "2011111011";
        Tapjoy.awardPoints(30);
        launch();
        HualeFacade4Unity.OnResume();
        HualeFacade4Unity.ShowFreeCoin();
        HualeFacade4Unity.SendTJEvent("level_up");
        assertFalse(HualeFacade4Unity.HasFreeCoin());
        assertEquals(Collections.emptyList(), unity());
        assertEquals(Collections.emptyList(), logs("Tapjoy"));
        assertEquals(30, Tapjoy.getPoints());
    }

    @Test
    public void moreGamesOpenInMoreGameWebOrTheBrowser() {
        UnityHostExample.GameActivity game = startGame();
        assertTrue(HualeFacade4Unity.IsHasMoreGame());
        String url = HualeFacade4Unity.GetMoreUrl();
        // The more-games URL carries language, uid, country, platform and a version, in that
        // order.
        assertTrue(url, url.startsWith("http://catalog-host.example?lang=" + Locale.getDefault().getLanguage()
                + "&uid=player-1&country=" + Locale.getDefault().getCountry() + "&platform=android&v="));
        // true opens the in-app MoreGameWeb activity and false the browser. Both log the same
        // MOREGAME event, hence the count of 2 below.
        HualeFacade4Unity.ShowMoreGame(true);
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals(MoreGameWeb.class.getName(), web.getComponent().getClassName());
        MoreGameWeb page = Robolectric.buildActivity(MoreGameWeb.class, web).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content))
                .getChildAt(0)).getLastLoadedUrl().startsWith("http://catalog-host.example?lang="));
        HualeFacade4Unity.ShowMoreGame(false);
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(2, Collections.frequency(logs("GAv2"), "com.valvolia event|1001|MOREGAME|HUALE|0"));
        HualeFacade.Instance().showHualeRanklist();
        // The rank list link is sent as share text, built from appid 1001 and the language.
        assertEquals("http://sdk-host.example/mobile/rank.php?id=1001&lang=" + Locale.getDefault().getLanguage(),
                shadowOf(game).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ranksComeBackFromTheSdkHostInOrder() throws Exception {
        startGame();
        SdkHost host = new SdkHost();
        // Ranks make real HTTP round trips to the local SdkHost.
        PluginConfig.RANK_API_URL = host.url("/mobile/rankapi2.php");
        HualeFacade facade = HualeFacade.Instance();
        List<JSONObject> answers = new ArrayList<JSONObject>();
        // A failed call adds null, so the list keeps one entry per reply, in the order the replies
        // arrive.
        RankUtil.IRankResultListener collect = (success, data) -> answers.add(success ? data : null);
        facade.setHualeRank("score", "ann", 300, collect);
        waitFor(() -> answers.size() == 1);
        facade.setHualeRank("score", "bob", 500, collect);
        // This overload takes no listener and adds no answer, which is why only three answers are
        // expected after the level rank.
        facade.setHualeRank("score", "cid", 100);
        facade.setHualeLevelRank("score", "cid", 2, 900, collect);
        waitFor(() -> answers.size() == 3);
        // Slots 0 to 2 return bob then ann, highest score first. cid's 100 ranks below them, and
        // cid's 900 is only in the level-2 list.
        facade.getHualeRank("score", 0, 2, false, collect);
        waitFor(() -> answers.size() == 4);
        facade.getHualeMyselfRank("score", "ann", true, collect);
        waitFor(() -> answers.size() == 5);
        facade.getHualeLevelRank("score", 2, 0, 10, true, collect);
        waitFor(() -> answers.size() == 6);
        // After the host stops, the same query fails and yields the null answer.
        host.stop();
        facade.getHualeRank("score", 0, 2, false, collect);
        waitFor(() -> answers.size() == 7);
        assertEquals("[{\"rank\":1,\"uid\":\"bob\",\"score\":500},{\"rank\":2,\"uid\":\"ann\",\"score\":300}]",
                answers.get(3).getJSONArray("list").toString());
        assertEquals(2, answers.get(4).getInt("rank"));
        assertEquals("[{\"rank\":1,\"uid\":\"cid\",\"score\":900}]", answers.get(5).getJSONArray("list").toString());
        assertNull(answers.get(6));
        assertEquals("High Scores", facade.getHualeTagTitle("score"));
        assertEquals("", facade.getHualeTagTitle("none"));
        assertEquals(2, facade.getHualeRankTags().size());
        // The weekly time left is in milliseconds and is at most one week.
        long left = facade.getHualeWeeklyRankLeftTime("score");
        assertTrue(left > 0 && left <= 7L * 24 * 3600 * 1000);
    }

    @Test
    public void pushAnswerDecidesWhetherTheServiceStarts() {
        startGame();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        PluginConfig.ask4AcceptNotification();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(HualeFacade.NO_PUSH, PreferenceManager.getDefaultSharedPreferences(app).getInt(HualeFacade.SETTING_CHANGED, 0));
        MyService.startIfPossible(app);
        assertNull(shadowOf(app).getNextStartedService());
        PluginConfig.ask4AcceptNotification();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        MyService.startIfPossible(app);
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Even with push allowed, this setting string makes PUSH read 0 or less, so
        // startIfPossible starts nothing.
        PluginConfig.CONF_SETTING = "0011111111";
        MyService.startIfPossible(app);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startedServiceShowsThePushMessage() throws Exception {
        startGame();
        SdkHost host = new SdkHost();
        PluginConfig.CONF_PUSH_URL = host.url("/mobile/push.php");
        // The push body is posted to the host first, so that the service's later request gets it
        // back.
        HttpURLConnection post = (HttpURLConnection) new URL(PluginConfig.CONF_PUSH_URL + "?appid=1001").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"title\":\"New levels\",\"message\":\"Ten new levels are out\"}".getBytes("UTF-8"));
        }
        assertEquals(200, post.getResponseCode());
        // Creating and starting the service directly skips startIfPossible's checks. The fetch
        // runs on the service's own thread, so the test waits for the notification.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).size() == 1);
        host.stop();
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The notification text is the message field of the reply.
        assertEquals("Ten new levels are out", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}

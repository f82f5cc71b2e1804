package com.valvolia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part: starts the game activity, hands it to HualeFacade4Unity and makes a few calls,
 * then prints each message that reached Unity. Run: mvn -B -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /** The Unity game's activity, with the methods the plug-in calls on it by reflection. */
    public static class GameActivity extends Activity {
        public JSONObject cachedGameList() throws Exception {
            return new JSONObject("{\"1001\":{\"sharetitle\":\"Play with me\",\"sharedesc\":\"A fine game\",\"xdata\":\"x-1001\"},"
                    + "\"2002\":{\"xdata\":\"x-2002\"}}");
        }

        public AlertDialog prepareInterstitial(Context context, int width, int height, int pos, Class<?> facade, boolean trial) {
            return new AlertDialog.Builder(context).setMessage("More games " + pos).setPositiveButton("Close", null).create();
        }
    }

    /** The Unity game's application, which knows the player. */
    public static class HostApplication extends Application {
        public String getUid() {
            return "player-1";
        }
    }

    @Test
    public void runAsUnity() {
        // The device's store billing service, unpaid.
        TestSupport.bindStore();

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        HualeFacade4Unity.onCreate(game);
        HualeFacade4Unity.OnStart();
        HualeFacade4Unity.OnResume();
        System.out.println("GetConfData: " + HualeFacade4Unity.GetConfData());
        System.out.println("PaymentJson: " + HualeFacade4Unity.PaymentJson());
        System.out.println("GetXData: " + HualeFacade4Unity.GetXData());
        shadowOf(game.getMainLooper()).idle();

        HualeFacade4Unity.TrackEvent("LEVEL", "START", 1L);
        HualeFacade4Unity.ShowAd(1, 1);
        HualeFacade4Unity.DoBilling(0);
        MyPaymentActivity pay = Robolectric.buildActivity(MyPaymentActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // The player cancels on the store's purchase screen.
        pay.onActivityResult(shadowOf(pay).getLastIntentSenderRequest().requestCode, Activity.RESULT_CANCELED,
                shadowOf(pay).getNextStartedActivity());
        HualeFacade4Unity.LoadAchievements();
        shadowOf(game.getMainLooper()).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity <- " + item.msg);
        }
    }
}

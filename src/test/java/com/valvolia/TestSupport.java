package com.valvolia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tapjoy.Tapjoy;
import com.valvolia.ad.FullScreenAdManager;
import com.valvolia.ad.HualeFullScreenAd;
import com.valvolia.define.PluginConfig;
import com.valvolia.nibiru.NibiruHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Resets the process-wide state between tests, starts the game as Unity does, and reads what
 * reached Unity and the stand-ins' logs.
 */
final class TestSupport {
    private TestSupport() {
    }

    static void reset() {
        setStatic(HualeFacade.class, "instance", null);
        setStatic(FullScreenAdManager.class, "instance", null);
        setStatic(NibiruHelper.class, "_instance", null);
        setStatic(PluginConfig.class, "confObject", null);
        setStatic(HualeFullScreenAd.class, "showing", false);
        HualeFullScreenAd.listener = null;
        HualeFacade4Unity.facade = null;
        PluginConfig.CONF_SETTING = "2011111111";
        Tapjoy.spendPoints(Tapjoy.getPoints());
    }

    /** The game activity handed to HualeFacade4Unity.onCreate, as Unity starts it. */
    static UnityHostExample.GameActivity launch() {
        UnityHostExample.GameActivity game = Robolectric.buildActivity(UnityHostExample.GameActivity.class).setup().get();
        HualeFacade4Unity.onCreate(game);
        idle();
        return game;
    }

    static UnityHostExample.GameActivity startGame() {
        reset();
        return launch();
    }

    static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for work that answers from another thread. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /** The messages that reached Unity's HualeFacade object, as method(message). */
    static List<String> unity() {
        List<String> messages = new ArrayList<String>();
        for (String msg : logs("Unity")) if (msg.startsWith("HualeFacade.")) messages.add(msg.substring(12));
        return messages;
    }
}

/*
 * Resets the plug-in's process-wide state through reflection, starts the game the way Unity does,
 * and reads back what was logged. reset must come before launch, and startGame does both.
 * bindStore goes before launch so that the billing setup finds the store service. launch ends by
 * draining the main looper, so work that onCreate posted has already run when it returns.
 */
package com.valvolia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.android.vending.billing.StoreBillingService;

import com.tapjoy.Tapjoy;
import com.valvolia.ad.FullScreenAdManager;
import com.valvolia.ad.HualeFullScreenAd;
import com.valvolia.define.PluginConfig;
import com.valvolia.nibiru.NibiruHelper;
import com.valvolia.utils.TimerManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Resets the process-wide state between tests, starts the game as Unity does, and reads what
 * reached Unity and the stand-ins' logs.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void reset() {
        try {
            Field tasks = TimerManager.class.getDeclaredField("tasks");
            tasks.setAccessible(true);
            // The keys are copied before the loop because removeEventListener changes the map
            // being read. Each id goes through removeEventListener, so any cleanup that method
            // does still happens. A key that is not an Integer fails the cast and becomes an
            // AssertionError below.
            for (Object id : new ArrayList<Object>(((Map<?, ?>) tasks.get(null)).keySet())) TimerManager.removeEventListener((Integer) id);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
        // Clears the static references that hold the facade, ad manager, helper and parsed config,
        // so state built in one test does not carry into the next.
        setStatic(HualeFacade.class, "instance", null);
        setStatic(FullScreenAdManager.class, "instance", null);
        setStatic(NibiruHelper.class, "_instance", null);
        setStatic(PluginConfig.class, "confObject", null);
        setStatic(HualeFullScreenAd.class, "showing", false);
        HualeFullScreenAd.listener = null;
        HualeFacade4Unity.facade = null;
        // The same fixed setting string starts every test.
        PluginConfig.CONF_SETTING = "2011111111";
        Tapjoy.spendPoints(Tapjoy.getPoints());
    }

    /** The game activity handed to HualeFacade4Unity.onCreate, as Unity starts it. */
    public static UnityHostExample.GameActivity launch() {
        // setup() takes the activity through create, start and resume before the plug-in gets it.
        // The idle() after onCreate runs what that call posted.
        UnityHostExample.GameActivity game = Robolectric.buildActivity(UnityHostExample.GameActivity.class).setup().get();
        HualeFacade4Unity.onCreate(game);
        idle();
        return game;
    }

    public static UnityHostExample.GameActivity startGame() {
        reset();
        return launch();
    }

    /** The device's store billing service stand-in, bound for the next billing setup. */
    public static StoreBillingService bindStore() {
        Application app = RuntimeEnvironment.getApplication();
        StoreBillingService store = new StoreBillingService(app);
        // Any bindService to this component name is answered with store as the binder, so billing
        // binds in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), store);
        return store;
    }

    /**
     * A missing field or a static final one fails the set, and that failure becomes an
     * AssertionError.
     */
    public static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * Runs the main-looper tasks that are due now, including those they post. Delayed tasks stay
     * queued because the clock does not move.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for work that answers from another thread. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 500 times, 10 ms apart, so a wait lasts about five seconds plus the work.
        // done is checked after each idle so that an answer posted back from another thread
        // counts.
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /** The messages that reached Unity's HualeFacade object, as method(message). */
    public static List<String> unity() {
        List<String> messages = new ArrayList<String>();
        // The prefix HualeFacade. is 12 characters, so HualeFacade.OnPaymentResult(2|0) becomes
        // OnPaymentResult(2|0). Unity logs without that prefix, such as the NibiruListener ones,
        // are dropped.
        for (String msg : logs("Unity")) if (msg.startsWith("HualeFacade.")) messages.add(msg.substring(12));
        return messages;
    }
}

/*
 * Drives NibiruHelper as the controller service would, calling its callbacks directly with events,
 * and checks where the events end up. In Unity mode, set by onCreate with true, each event becomes
 * a NibiruListener message logged under the Unity tag. With a listener set instead, key and stick
 * events reach the listener only while the cursor shows, and combination keys reach it either way.
 * Other tests cover per-player axis readings, the service lifecycle with its device manager screen
 * and keep-screen-on flag, cursor arithmetic, and the toasts for controller state changes.
 */
package com.valvolia.nibiru;

import static com.valvolia.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.WindowManager;

import com.nibiru.lib.controller.AccEvent;
import com.nibiru.lib.controller.CombKeyService;
import com.nibiru.lib.controller.Controller;
import com.nibiru.lib.controller.ControllerDevice;
import com.nibiru.lib.controller.ControllerKeyEvent;
import com.nibiru.lib.controller.GyroEvent;
import com.nibiru.lib.controller.StickEvent;
import com.valvolia.UnityHostExample;
import com.valvolia.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NibiruHelperTest {

    /** The device's part: one of each controller event, as the service hands them on. */
    private static void controllerEvents(NibiruHelper helper) {
        helper.onControllerKeyDown(1, NibiruHelper.KEYCODE_A, new ControllerKeyEvent());
        helper.onControllerKeyUp(1, NibiruHelper.KEYCODE_A, new ControllerKeyEvent());
        helper.onLeftStickChanged(0, 0.5f, -1.0f);
        helper.onRightStickChanged(0, 0.25f, 0.0f);
        CombKeyService.CombKey key = new CombKeyService.CombKey("AB", NibiruHelper.KEYCODE_A, NibiruHelper.KEYCODE_B);
        helper.onCombKeyEventStart("AB", 0, key);
        helper.onCombKeyEventOver("AB", 0, key);
    }

    @Test
    public void unityModeSendsControllerEventsToNibiruListener() {
        UnityHostExample.GameActivity game = startGame();
        // Passing true selects Unity mode, where events go to Unity as logged messages.
        NibiruHelper.Instance().onCreate(game, true);
        controllerEvents(NibiruHelper.Instance());
        // The messages carry KEYCODE_A as 99 and floats in Java's default form. For a combination
        // key the player comes first, then the key's name.
        assertEquals(Arrays.asList("NibiruListener.onControllerKeyDown(1:99)", "NibiruListener.onControllerKeyUp(1:99)",
                "NibiruListener.onLeftStickChanged(0:0.5:-1.0)", "NibiruListener.onRightStickChanged(0:0.25:0.0)",
                "NibiruListener.onCombKeyEventStart(0:AB)", "NibiruListener.onCombKeyEventOver(0:AB)"), logs("Unity"));
    }

    @Test
    public void listenerModeGetsKeysAndSticksOnlyWhileTheCursorShows() {
        UnityHostExample.GameActivity game = startGame();
        NibiruHelper helper = NibiruHelper.Instance();
        List<String> heard = new ArrayList<String>();
        helper.setListener(new INibiruListener() {
            public void onCombKeyEventStart(int player, String key) { heard.add("start " + key); }
            public void onCombKeyEventOver(int player, String key) { heard.add("over " + key); }
            public void onLeftStickChanged(int player, float x, float y) { heard.add("left " + x); }
            public void onRightStickChanged(int player, float x, float y) { heard.add("right " + x); }
            public void onControllerKeyDown(int order, int keycode) { heard.add("down " + keycode); }
            public void onControllerKeyUp(int order, int keyCode) { heard.add("up " + keyCode); }
        });
        // onCreate without the flag leaves the listener set just before it in charge.
        helper.onCreate(game);
        controllerEvents(helper);
        // The cursor is hidden at first, so only the two combination key events got through.
        assertEquals(Arrays.asList("start AB", "over AB"), heard);
        helper.showCursor(true);
        assertTrue(helper.isCursorShow());
        controllerEvents(helper);
        assertEquals(Arrays.asList("start AB", "over AB", "down 99", "up 99", "left 0.5", "right 0.25", "start AB", "over AB"), heard);
        // With a listener in charge, nothing is sent to Unity.
        assertTrue(logs("Unity").isEmpty());
    }

    @Test
    public void axesGiveEachPlayersLatestEvent() {
        NibiruHelper helper = NibiruHelper.Instance();
        helper.onCreate(startGame());
        // A player who has sent no event reads 0 on every axis.
        assertEquals(0f, helper.getStickAxis(0, NibiruHelper.AXIS_X), 0f);
        helper.onControllerStickEvent(0, new StickEvent(0.1f, 0.2f));
        helper.onControllerStickEvent(1, new StickEvent(0.3f, 0.4f));
        // A later event for a player replaces the earlier one, so player 0's Y reads 0.6 and not
        // 0.2.
        helper.onControllerStickEvent(0, new StickEvent(0.5f, 0.6f));
        helper.onControllerAccEvent(0, new AccEvent(9.8, 0.0, 0.1));
        helper.onControllerGyroEvent(0, new GyroEvent(0.0, 1.5, 0.0));
        assertEquals(0.6f, helper.getStickAxis(0, NibiruHelper.AXIS_Y), 0f);
        assertEquals(0.3f, helper.getStickAxis(1, NibiruHelper.AXIS_X), 0f);
        assertEquals(9.8, helper.getAccAxis(0, 0), 0.0);
        assertEquals(1.5, helper.getGyroAxis(0, 1), 0.0);
        // Player 1 sent a stick event but no gyro event, so that player's gyro reads 0.
        assertEquals(0.0, helper.getGyroAxis(1, 1), 0.0);
        // A player further on can move first: his events stay his, the players between read 0.
        helper.onControllerStickEvent(3, new StickEvent(0.7f, 0.8f));
        helper.onControllerAccEvent(2, new AccEvent(4.9, 0.0, 0.0));
        helper.onControllerGyroEvent(2, new GyroEvent(0.0, 2.5, 0.0));
        assertEquals(0.7f, helper.getStickAxis(3, NibiruHelper.AXIS_X), 0f);
        assertEquals(0f, helper.getStickAxis(2, NibiruHelper.AXIS_X), 0f);
        assertEquals(4.9, helper.getAccAxis(2, 0), 0.0);
        assertEquals(0.0, helper.getAccAxis(1, 0), 0.0);
        assertEquals(2.5, helper.getGyroAxis(2, 1), 0.0);
        assertEquals(0.0, helper.getGyroAxis(1, 1), 0.0);
    }

    @Test
    public void serviceLifecycleCursorAndDeviceManager() {
        UnityHostExample.GameActivity game = startGame();
        NibiruHelper helper = NibiruHelper.Instance();
        helper.onCreate(game, true);
        // Starting in Unity mode opens the device manager screen once the posted work runs.
        idle();
        assertEquals("com.nibiru.DEVICE_MANAGER", shadowOf(game).getNextStartedActivity().getAction());
        helper.onPause();
        // After a pause the keep-screen-on flag is clear and the device list reads null.
        assertEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertNull(helper.getDeviceList());
        helper.onResume();
        idle();
        // Resuming does not open the device manager again. It sets the flag back and gives an
        // empty device list, as no controller is connected.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(0, helper.getDeviceList().size());
        helper.setCursorOriginPosition(100, 50);
        helper.setCursorPosOffset(5, -5);
        helper.setSensitivity(4, 20);
        helper.setMouseStick(NibiruHelper.MOUSE_STICK_MODE_RIGHT);
        helper.showCursor(true);
        assertTrue(helper.isCursorShow());
        // The cursor sits at origin plus offset: 100 + 5 = 105 and 50 - 5 = 45. After the origin
        // is reset, X is the offset alone, 5.
        assertEquals(105, helper.getMouseX());
        assertEquals(45, helper.getMouseY());
        helper.resetCursorOriginPosition();
        assertEquals(5, helper.getMouseX());
        helper.showCursor(false);
        assertFalse(helper.isCursorShow());
        // No effect of these settings is asserted; the calls only have to complete.
        helper.registerCombKey("ABX", NibiruHelper.KEYCODE_A, NibiruHelper.KEYCODE_B, NibiruHelper.KEYCODE_X);
        helper.setStickSimService(false);
        helper.setContinuesKeyService(false);
        helper.setAutoKeyUpMode(false);
        // Only the ON state leads to the device manager screen; OFF starts nothing.
        helper.onBluetoothStateChanged(BluetoothAdapter.STATE_OFF);
        assertNull(shadowOf(game).getNextStartedActivity());
        helper.onBluetoothStateChanged(BluetoothAdapter.STATE_ON);
        assertEquals("com.nibiru.DEVICE_MANAGER", shadowOf(game).getNextStartedActivity().getAction());
        helper.onDestroy();
        // After onDestroy, the controller service reports itself disabled.
        assertFalse(Controller.getControllerService().isServiceEnable());
    }

    @Test
    public void bridgeAloneToastsControllerStateChanges() {
        reset();
        // The helper starts without the facade's launch and with CommonUtil.context cleared.
        // Controller state changes then show as toasts naming the device.
        CommonUtil.context = null;
        NibiruHelper helper = NibiruHelper.Instance();
        helper.onCreate(Robolectric.buildActivity(UnityHostExample.GameActivity.class).setup().get(), true);
        helper.onControllerStateChanged(0, 3, new ControllerDevice("Pad-1"));
        assertEquals("Pad-1 has disconnected.", ShadowToast.getTextOfLatestToast());
        // State 3 gave the disconnected toast; state 1 gives the connected one.
        helper.onControllerStateChanged(0, 1, new ControllerDevice("Pad-1"));
        assertEquals("Pad-1 has connected.", ShadowToast.getTextOfLatestToast());
    }
}

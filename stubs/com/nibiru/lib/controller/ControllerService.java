/*
 * Stand-in for the Nibiru controller SDK: the controller service, installed and with no controller connected. Registering
 * reports the service ready on the main thread; isServiceEnable tells whether it is registered, and setEnable (on at
 * first) whether it answers device queries; the device manager screen is an intent with action
 * com.nibiru.DEVICE_MANAGER.
 */
package com.nibiru.lib.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ControllerService {
    public interface OnControllerSeviceListener {
        void onControllerServiceReady(boolean isSucc);
    }

    private final StickSimService stickSimService = new StickSimService();
    private final ContinuesKeyService continuesKeyService = new ContinuesKeyService();
    private final CombKeyService combKeyService = new CombKeyService();
    private final DpadService dpadService = new DpadService();
    private final CursorService cursorService = new CursorService();
    private OnControllerSeviceListener serviceListener;
    private boolean registered = false;
    private boolean enabled = true;

    ControllerService() {
    }

    public boolean checkNibiruInstall(Context context, boolean promptInstall) {
        return true;
    }

    public void setControllerServiceListener(OnControllerSeviceListener listener) {
        serviceListener = listener;
    }

    public void register(Context context) {
        registered = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (serviceListener != null) serviceListener.onControllerServiceReady(true);
            }
        });
    }

    public void unregister() {
        registered = false;
    }

    public void setEnable(boolean enable) {
        enabled = enable;
    }

    public boolean isServiceEnable() {
        return registered;
    }

    // With no controller connected no event comes, so the event listeners are not kept.
    public void setKeyListener(OnKeyListener listener) {
    }

    public void setStickListener(OnStickListener listener) {
    }

    public void setSimpleStickListener(OnSimpleStickListener listener) {
    }

    public void setStateListener(OnStateListener listener) {
    }

    public void setAccListener(OnAccListener listener) {
    }

    public void setGyroListener(OnGyroListener listener) {
    }

    public void setHandler(Handler handler) {
    }

    public StickSimService getStickSimService() {
        return stickSimService;
    }

    public ContinuesKeyService getContinusKeyService() {
        return continuesKeyService;
    }

    public CombKeyService getCombKeyService() {
        return combKeyService;
    }

    public DpadService getDpadService() {
        return dpadService;
    }

    public CursorService getCursorService() {
        return cursorService;
    }

    // Key and stick settings act on a controller's events, and none come.
    public void setHostController(boolean host) {
    }

    public void setAutoKeyUpMode(boolean on) {
    }

    public void setAutoKeyUpParam(int delayMs, boolean repeat) {
    }

    public void setAutoKeyUpKeys(int[] keys) {
    }

    public void setSupportStickHatMode(boolean support) {
    }

    public List<ControllerDevice> getDeviceList() throws ControllerServiceException {
        if (!enabled) throw new ControllerServiceException("service not enabled");
        return new ArrayList<ControllerDevice>();
    }

    public boolean hasDeviceConnected() {
        return false;
    }

    public void showDeviceManagerUI(Context context, Bundle options) throws ControllerServiceException {
        context.startActivity(new Intent("com.nibiru.DEVICE_MANAGER").putExtras(options));
    }
}

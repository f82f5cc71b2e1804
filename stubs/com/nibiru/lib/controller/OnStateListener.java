/*
 * Stand-in for the Nibiru controller SDK: what a controller's events are handed to.
 */
package com.nibiru.lib.controller;

public interface OnStateListener {
    void onControllerStateChanged(int playerOrder, int state, ControllerDevice device);

    void onBluetoothStateChanged(int state);
}

/*
 * Stand-in for the Nibiru controller SDK: what a controller's events are handed to.
 */
package com.nibiru.lib.controller;

public interface OnKeyListener {
    void onControllerKeyDown(int playerOrder, int keyCode, ControllerKeyEvent keyEvent);

    void onControllerKeyUp(int playerOrder, int keyCode, ControllerKeyEvent keyEvent);
}

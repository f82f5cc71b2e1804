/*
 * Stand-in for the Nibiru controller SDK: what a controller's events are handed to.
 */
package com.nibiru.lib.controller;

public interface OnAccListener {
    void onControllerAccEvent(int playerOrder, AccEvent accEvent);
}

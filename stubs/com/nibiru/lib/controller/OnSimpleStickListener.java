/*
 * Stand-in for the Nibiru controller SDK: what a controller's events are handed to.
 */
package com.nibiru.lib.controller;

public interface OnSimpleStickListener {
    void onLeftStickChanged(int player, float x, float y);

    void onRightStickChanged(int player, float x, float y);
}

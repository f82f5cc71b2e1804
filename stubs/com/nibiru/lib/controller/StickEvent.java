/*
 * Stand-in for the Nibiru controller SDK: one event's values by axis, as the controller sends them.
 */
package com.nibiru.lib.controller;

public class StickEvent {
    private final float[] values;

    public StickEvent(float... values) {
        this.values = values;
    }

    public float getAxisValue(int axis) {
        return values[axis];
    }
}

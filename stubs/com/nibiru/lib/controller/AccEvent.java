/*
 * Stand-in for the Nibiru controller SDK: one event's values by axis, as the controller sends them.
 */
package com.nibiru.lib.controller;

public class AccEvent {
    private final double[] values;

    public AccEvent(double... values) {
        this.values = values;
    }

    public double getAccValue(int axis) {
        return values[axis];
    }
}

/*
 * Stand-in for the Nibiru controller SDK: one event's values by axis, as the controller sends them.
 */
package com.nibiru.lib.controller;

public class GyroEvent {
    private final double[] values;

    public GyroEvent(double... values) {
        this.values = values;
    }

    public double getGyroValue(int axis) {
        return values[axis];
    }
}

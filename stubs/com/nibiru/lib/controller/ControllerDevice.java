/*
 * Stand-in for the Nibiru controller SDK: a controller, known by its name.
 */
package com.nibiru.lib.controller;

public class ControllerDevice {
    private final String name;

    public ControllerDevice(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

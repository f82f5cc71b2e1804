/*
 * Stand-in for the Nibiru controller SDK: the entry point to its one controller service.
 */
package com.nibiru.lib.controller;

public final class Controller {
    private static final ControllerService service = new ControllerService();

    private Controller() {
    }

    public static ControllerService getControllerService() {
        return service;
    }
}

/*
 * Stand-in for the Nibiru controller SDK: a failed call to the controller service.
 */
package com.nibiru.lib.controller;

public class ControllerServiceException extends Exception {
    public ControllerServiceException(String message) {
        super(message);
    }
}

/*
 * Stand-in for the Nibiru controller SDK: repeated key-downs for held keys, on or off.
 */
package com.nibiru.lib.controller;

public class ContinuesKeyService {
    boolean directionKeys = false;

    public void registerContinuesDirectionKey() {
        directionKeys = true;
    }

    public void unregisterContinuesKeyAll() {
        directionKeys = false;
    }
}

/*
 * Stand-in for the Nibiru controller SDK: repeated key-downs for held keys.
 */
package com.nibiru.lib.controller;

public class ContinuesKeyService {
    // With no controller connected no key is held.
    public void registerContinuesDirectionKey() {
    }

    public void unregisterContinuesKeyAll() {
    }
}

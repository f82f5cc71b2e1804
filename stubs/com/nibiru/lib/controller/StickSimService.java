/*
 * Stand-in for the Nibiru controller SDK: stick simulation, which needs a controller.
 */
package com.nibiru.lib.controller;

public class StickSimService {
    public static class StickSimConfig {
        public StickSimConfig(int mode, int player, int speed, int interval) {
        }
    }

    // With no controller connected there is no stick to simulate keys from.
    public void startStickSim(StickSimConfig config) {
    }

    public void stopStickSim() {
    }
}

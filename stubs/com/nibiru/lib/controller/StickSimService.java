/*
 * Stand-in for the Nibiru controller SDK: stick simulation, on or off with its config.
 */
package com.nibiru.lib.controller;

public class StickSimService {
    public static class StickSimConfig {
        final int mode, player, speed, interval;

        public StickSimConfig(int mode, int player, int speed, int interval) {
            this.mode = mode;
            this.player = player;
            this.speed = speed;
            this.interval = interval;
        }
    }

    StickSimConfig running;

    public void startStickSim(StickSimConfig config) {
        running = config;
    }

    public void stopStickSim() {
        running = null;
    }
}

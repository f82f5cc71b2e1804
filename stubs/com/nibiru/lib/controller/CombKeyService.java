/*
 * Stand-in for the Nibiru controller SDK: key combinations. With no controller connected none is ever pressed.
 */
package com.nibiru.lib.controller;

public class CombKeyService {
    public interface OnCombKeyListener {
        void onCombKeyEventStart(String token, int player, CombKey key);

        void onCombKeyEventOver(String token, int player, CombKey key);
    }

    public static class CombKey {
        final String name;
        final int[] keys;

        public CombKey(String name, int... keys) {
            this.name = name;
            this.keys = keys;
        }
    }

    public void registerCombKey(CombKey key) {
    }

    public void setCombKeyListener(OnCombKeyListener listener) {
    }

    public void setIntervalTime(int ms) {
    }
}

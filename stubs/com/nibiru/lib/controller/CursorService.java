/*
 * Stand-in for the Nibiru controller SDK: the on-screen cursor. It shows only with a drawable; with no controller connected it moves
 * only where it is placed.
 */
package com.nibiru.lib.controller;

public class CursorService {
    private boolean shown = false;
    private int originX, originY, offsetX, offsetY;
    long autoHideDelay;
    int hideKey, stepPixel, stepInterval, mouseStick;
    boolean displayAtPrePos;

    public void createCursor(int drawableId) {
        shown = drawableId != 0;
    }

    public void hideCursor() {
        shown = false;
    }

    public boolean isCursorShow() {
        return shown;
    }

    public void setOriginPosition(int x, int y) {
        originX = x;
        originY = y;
    }

    public void resetOriginPosition() {
        setOriginPosition(0, 0);
    }

    public void setPosOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public int getCurrentX() {
        return originX + offsetX;
    }

    public int getCurrentY() {
        return originY + offsetY;
    }

    public void setAutoCursorDelayTime(long ms) {
        autoHideDelay = ms;
    }

    public void setHideKey(int keyCode) {
        hideKey = keyCode;
    }

    public void setEnableDisplayAtPrePos(boolean enable) {
        displayAtPrePos = enable;
    }

    public void setSensitivity(int stepPixel, int intervalTime) {
        this.stepPixel = stepPixel;
        this.stepInterval = intervalTime;
    }

    public void setMouseStick(int mode) {
        mouseStick = mode;
    }
}

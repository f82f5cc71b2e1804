/*
 * Stand-in for the Nibiru controller SDK: the on-screen cursor. It shows only with a drawable; with no controller connected it moves
 * only where it is placed.
 */
package com.nibiru.lib.controller;

public class CursorService {
    private boolean shown = false;
    private int originX, originY, offsetX, offsetY;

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

    // These settings act on the cursor's moves, which only a controller makes.
    public void setAutoCursorDelayTime(long ms) {
    }

    public void setHideKey(int keyCode) {
    }

    public void setEnableDisplayAtPrePos(boolean enable) {
    }

    public void setSensitivity(int stepPixel, int intervalTime) {
    }

    public void setMouseStick(int mode) {
    }
}

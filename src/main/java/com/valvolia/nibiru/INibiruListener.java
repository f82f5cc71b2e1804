/*
 * Callback contract through which NibiruHelper hands combination-key, stick and button events,
 * each tagged with a player index, to Java code.
 */
package com.valvolia.nibiru;

public interface INibiruListener 
{
	void onCombKeyEventStart(int player, String key);
	void onCombKeyEventOver(int player, String key);
	void onLeftStickChanged(int player, float x, float y);
	void onRightStickChanged(int player, float x, float y);
	void onControllerKeyDown(int order, int keycode); 
	void onControllerKeyUp(int order, int keyCode);
}

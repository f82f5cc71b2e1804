package com.valvolia;

/**
 * Hands back an achievement unlock that the game service could not do at once.
 */
public interface IUnlockListener {
	void onResult(String alcKey);
}

package com.valvolia;

import com.valvolia.ad.IAdListener;

/**
 * Turns ad events into one call: 0 shown, 1 clicked, 2 hidden, 3 failed.
 */
interface IAdResultListener extends IAdListener {
	void onResult(int result);

	default void onAdShow(Object[] params) { onResult(0); }
	default void onAdClick(Object[] params) { onResult(1); }
	default void onAdHide(Object[] params) { onResult(2); }
	default void onAdFailed(Object[] params) { onResult(3); }
}

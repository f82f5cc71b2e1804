package com.valvolia.free;

/**
 * Result of a free coin balance update: amount is what was credited now, balance what is left.
 */
public interface IFreeResultListener {
	void result(boolean success, int serverRet, int source, long amount, long balance);
}

package com.valvolia;

import com.valvolia.callback.Event;
import com.valvolia.callback.ItemsCallback;

/**
 * Receives the loaded achievements as one array.
 */
interface IAchievementListener extends ItemsCallback {
	void achievements(Object[] objs);

	default void process(Event[] done) { achievements(done); }
}

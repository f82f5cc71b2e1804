/*
 * Callback that receives an array of Event objects in one process call.
 */
package com.valvolia.callback;

public interface ItemsCallback
{
	void	process(Event[] done);
}

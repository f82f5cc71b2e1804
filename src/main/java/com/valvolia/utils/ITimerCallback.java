package com.valvolia.utils;

/**
 * Called by TimerManager on the timer's thread when a delay runs out.
 */
public interface ITimerCallback
{
	void onTimesUp(short type, Object timer, int loops);
}

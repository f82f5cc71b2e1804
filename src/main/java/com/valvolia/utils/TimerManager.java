package com.valvolia.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs callbacks after a delay on one shared timer thread. A listener fires loops times, one delay
 * apart (for ever when loops is 0 or less), unless it is removed first.
 */
public final class TimerManager
{
	private static final Timer timer = new Timer("TimerManager", true);
	private static final Map<Integer, TimerTask> tasks = new HashMap<Integer, TimerTask>();
	private static int nextId = 0;

	private TimerManager() {
	}

	public static synchronized int addEventListener(final ITimerCallback callback, int delayMs, final byte type, final int loops, final Object param)
	{
		final int id = nextId++;
		TimerTask task = new TimerTask() {
			private int count = 0;

			@Override
			public void run() {
				count++;
				if (loops > 0 && count >= loops) {
					removeEventListener(id);
				}
				callback.onTimesUp(type, param, count);
			}
		};
		tasks.put(id, task);
		timer.schedule(task, delayMs, delayMs);
		return id;
	}

	public static synchronized void removeEventListener(int id)
	{
		TimerTask task = tasks.remove(id);
		if (task != null) {
			task.cancel();
		}
	}
}

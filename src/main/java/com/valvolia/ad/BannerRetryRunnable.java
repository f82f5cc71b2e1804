/*
 * Hides the banner, removes any pending timer whose id is zero or more, then registers a new timer
 * that fires after the config's admob_interval (30000 if the key is missing).
 */
package com.valvolia.ad;

import com.valvolia.utils.TimerManager;

class BannerRetryRunnable implements Runnable
{
	BannerRetryRunnable(BannerClickListener source)
	{
		this.source = source;
	}

	public void run() {
		source.banner.show(false, source.banner.listener);
 
		if (source.banner.timerId >= 0) {
			TimerManager.removeEventListener(source.banner.timerId);
		}
		source.banner.timerId = TimerManager.addEventListener(
				new BannerIntervalCallback(this),
				source.banner.config.optInt("admob_interval", 30000), (byte) 1, 1, null);
	}

	final BannerClickListener source;
}

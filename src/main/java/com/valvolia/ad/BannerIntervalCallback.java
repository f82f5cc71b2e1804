/*
 * When the refresh timer fires, posts a banner refresh to the UI thread and sets timerId to -1 to
 * mark that no timer is pending.
 */
package com.valvolia.ad;

import com.valvolia.utils.ITimerCallback;

class BannerIntervalCallback implements ITimerCallback
{
	BannerIntervalCallback(BannerRetryRunnable source)
	{
		this.source = source;
	}

	public void onTimesUp(short idx, Object timer, int loops)
	{
		source.source.banner.activity.runOnUiThread(new BannerRefreshRunnable(this));
		source.source.banner.timerId = -1;
	}

	final BannerRetryRunnable source;
}

/*
 * Each time the timer expires, posts a BannerShowRunnable to the activity's UI thread, which then
 * shows the banner.
 */
package com.valvolia.ad;

import com.valvolia.utils.ITimerCallback;

class BannerTimerCallback implements ITimerCallback
{
	BannerTimerCallback(AdBannerManager banner)
	{
		this.banner = banner;
	}

	public void onTimesUp(short type, Object timer, int loops)
	{
		banner.activity.runOnUiThread(new BannerShowRunnable(this));
	}

	final AdBannerManager banner;
}

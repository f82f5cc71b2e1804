/*
 * UI-thread task that shows the banner again, reaching it through the callback chain and reusing
 * the banner's listener.
 */
package com.valvolia.ad;

class BannerRefreshRunnable implements Runnable
{
	BannerRefreshRunnable(BannerIntervalCallback source)
	{
		this.source = source;
	}

	public void run()
	{
		source.source.source.banner.show(true, source.source.source.banner.listener);
	}

	final BannerIntervalCallback source;
}

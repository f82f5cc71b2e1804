/*
 * UI-thread task that shows the banner with the banner's current listener.
 */
package com.valvolia.ad;

class BannerShowRunnable implements Runnable
{
	BannerShowRunnable(BannerTimerCallback source)
	{
		this.source = source;
	}

	public void run() {
		source.banner.show(true, source.banner.listener);
	}

	final BannerTimerCallback source;
}

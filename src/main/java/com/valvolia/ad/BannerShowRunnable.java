package com.valvolia.ad;

class BannerShowRunnable implements Runnable
{
	BannerShowRunnable(BannerTimerCallback paramBannerTimerCallback)
	{
		source = paramBannerTimerCallback;
	}

	public void run() {
		source.banner.show(true, source.banner.listener);
	}

	final BannerTimerCallback source;
}

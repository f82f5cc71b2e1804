/*
 * Handles a click by posting a BannerRetryRunnable built from this listener to the banner
 * activity's UI thread.
 */
package com.valvolia.ad;

import android.view.View;

class BannerClickListener implements View.OnClickListener
{
	BannerClickListener(AdBannerManager banner)
	{
		this.banner = banner;
	}

	public void onClick(View v)
	{
		banner.activity.runOnUiThread(new BannerRetryRunnable(this));
	}

	final AdBannerManager banner;
}

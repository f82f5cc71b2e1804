/*
 * Forwards AdMob banner callbacks to the banner manager and an optional listener. A successful
 * load marks the banner ready, schedules its refresh and logs a LOADED event. A failed load
 * reports the error code and runs the banner's init again with the same activity, config and
 * listener.
 */
package com.valvolia.ad;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.valvolia.HualeFacade;
import com.valvolia.utils.PluginUtils;

import org.json.JSONObject;

class AdMobBannerListener implements AdListener
{
	AdMobBannerListener(AdBannerManager banner, IAdListener listener, Activity activity, JSONObject config)
	{
		this.banner = banner;
		this.listener = listener;
		this.activity = activity;
		this.config = config;
	}

	public void onDismissScreen(Ad ad) {
		HualeFacade.Instance().trackEvent("BANNER", "CLICK", 0L);

		if (listener != null)
			listener.onAdHide(new Object[] { ad });
	}

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorcode) {
		if (listener != null) {
			listener.onAdFailed(new Object[] { errorcode });
		}
		PluginUtils.println("Admob Banner load failed !!! == " + errorcode.toString());
		// Retries by running init again with the arguments captured at construction, and nothing
		// here limits how many times this happens.
		banner.init(activity, config, listener);
	}

	public void onLeaveApplication(Ad ad) {
		if (listener != null) {
			listener.onAdHide(new Object[] { ad });
		}
	}

	public void onPresentScreen(Ad ad) {
	}

	public void onReceiveAd(Ad ad) {
		banner.ready = true;
		banner.scheduleRefresh();
		HualeFacade.Instance().trackEvent("BANNER", "LOADED", 0L);
	}

	final AdBannerManager banner;
	final IAdListener listener;
	final Activity activity;
	final JSONObject config;
}

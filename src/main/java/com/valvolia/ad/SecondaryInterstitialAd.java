/*
 * Keeps one Chartboost interstitial cached. init registers this object as the SDK listener and
 * caches the first ad, the cache callbacks set the ready flag, and show either plays the cached ad
 * or reports a failure and caches another.
 */
package com.valvolia.ad;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

import org.json.JSONObject;

/**
 * Chartboost interstitial. A show before one is cached reports a failure and caches one for next
 * time.
 */
class SecondaryInterstitialAd extends AbstractAd implements Chartboost.Listener
{
	Chartboost sdk;

	@Override
	public void init(Activity activity, JSONObject config, IAdListener adListener)
	{
		super.init(activity, config, adListener);
		sdk = Chartboost.sharedChartboost();
		sdk.onCreate(activity, config.optString("cb_appid"), config.optString("cb_signature"), this);
		sdk.cacheInterstitial();
	}

	@Override
	public void show(boolean show, IAdListener adListener, Object ... params)
	{
		super.show(show, adListener);
		if (!show)
			return;
		if (ready) {
			// Cleared first so one cached ad is shown only once; ready comes back with the next
			// onCached.
			ready = false;
			sdk.showInterstitial();
		} else {
			if (listener != null)
				listener.onAdFailed(new Object[0]);
			sdk.cacheInterstitial();
		}
	}

	@Override
	public String getType()
	{
		return "CHARTBOOST";
	}

	public void onCached() {
		ready = true;
	}

	public void onCacheFailed() {
		ready = false;
	}

	public void onShown() {
		if (listener != null)
			listener.onAdShow(new Object[0]);
	}

	public void onClicked() {
		if (listener != null)
			listener.onAdClick(new Object[0]);
	}

	public void onClosed() {
		if (listener != null)
			listener.onAdHide(new Object[0]);
		// A closed ad is replaced at once, so the next show can find one ready.
		sdk.cacheInterstitial();
	}
}

/*
 * Keeps one AdMob interstitial loaded. init starts the first load, the SDK callbacks set the ready
 * flag and forward show, click and hide to the listener, and show either plays the loaded ad or
 * reports a failure and asks for another.
 */
package com.valvolia.ad;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import org.json.JSONObject;

/**
 * AdMob interstitial. A show before one is loaded reports a failure and loads one for next time.
 */
class DefaultInterstitialAd extends AbstractAd implements AdListener
{
	InterstitialAd interstitial;

	@Override
	public void init(Activity activity, JSONObject config, IAdListener adListener)
	{
		super.init(activity, config, adListener);
		interstitial = new InterstitialAd(activity, config.optString("admob_interstitial"));
		interstitial.setAdListener(this);
		interstitial.loadAd(new AdRequest());
	}

	@Override
	public void show(boolean show, IAdListener adListener, Object ... params)
	{
		super.show(show, adListener);
		if (!show)
			return;
		if (ready) {
			// Cleared before showing so the same loaded ad is not shown twice; the next one
			// becomes ready only after a new load succeeds.
			ready = false;
			interstitial.show();
		} else {
			if (listener != null)
				listener.onAdFailed(new Object[0]);
			interstitial.loadAd(new AdRequest());
		}
	}

	@Override
	public String getType()
	{
		return "ADMOB";
	}

	public void onReceiveAd(Ad ad) {
		ready = true;
	}

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorcode) {
		// There is no retry here; the next load starts on the next show or dismissal.
		ready = false;
	}

	public void onPresentScreen(Ad ad) {
		if (listener != null)
			listener.onAdShow(new Object[] { ad });
	}

	/**
	 * A closed interstitial is replaced by a new one.
	 */
	public void onDismissScreen(Ad ad) {
		if (listener != null)
			listener.onAdHide(new Object[] { ad });
		interstitial.loadAd(new AdRequest());
	}

	/**
	 * Leaving the app from the ad counts as a click.
	 */
	public void onLeaveApplication(Ad ad) {
		if (listener != null)
			listener.onAdClick(new Object[] { ad });
	}
}

/*
 * Chooses which interstitial source serves a request. showForPosition reads the mode setting for
 * the position and returns on DISABLE. It passes HUALE to FullScreenAdManager. For any other mode
 * it sets currentIndex and shows that provider, with a TrackingAdListener around the caller's
 * listener. init must run before the other methods because it builds the provider array and starts
 * the secondary SDK.
 */
package com.valvolia.ad;

import android.app.Activity;

import com.valvolia.define.PluginConfig;

import java.util.Random;

import org.json.JSONObject;

public class InterstitialAdManager extends AbstractAd
{
	/**
	 * Three slots, where slot 2 holds the same object as slot 0, so index 2 also serves the
	 * default provider.
	 */
	AdProvider[] adProviders;
	/**
	 * Selects the provider for the next show, and TrackingAdListener reads it to label events.
	 */
	int currentIndex;
 

	@Override
	public void init(Activity activity, JSONObject config, IAdListener adListener)
	{
		super.init(activity, config, adListener);

		adProviders = new AdProvider[3];

		adProviders[0] = new DefaultInterstitialAd();
		adProviders[0].init(activity, config, adListener);

		adProviders[1] = new SecondaryInterstitialAd();
		adProviders[1].init(activity, config, adListener);
		adProviders[2] = adProviders[0];

		
		start();
	}


	public void showForPosition(boolean show, IAdListener adListener, IAd.AD_POS pos) {

		PluginConfig.INTERSTITIAL_MODE mode;

		switch (pos)
		{
		case GAME_START:
			mode = PluginConfig.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(PluginConfig.SETTING_IDX.START_AD));
			break;
		case GAME_PAUSE:
			mode = PluginConfig.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(PluginConfig.SETTING_IDX.PAUSE_AD));
			break;
		case GAME_PASSLEVEL:
			mode = PluginConfig.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(PluginConfig.SETTING_IDX.PASSLEVEL_AD));
			break;
		case GAME_CUSTOM:
			mode = PluginConfig.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(PluginConfig.SETTING_IDX.CUSTOM_AD));
			break;
		default:
			mode = PluginConfig.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(PluginConfig.SETTING_IDX.START_AD));
			break;
		}
	

		switch (mode)
		{
			case DISABLE:
				return;
			case HUALE:
				FullScreenAdManager.getInstance().show(true, adListener, pos);
				return;
			case ADMOB:
			case PLAYHAVEN:
			case CHARTBOOST:
				// Maps the mode number to a slot: 3 gives 0, 4 gives 1, 5 gives 2, and 6 or more
				// falls back to 0.
				currentIndex = mode.getMode() - 3;
				if (currentIndex >= 3)
					currentIndex = 0;
				break;
			default:
				Random r = new Random(System.currentTimeMillis());
				// Random pick in which slots 0 and 2 are both the default provider, so it wins
				// about two draws in three. An unready pick falls back to slot 0.
				currentIndex = r.nextInt(100000) % 3;
				if (!adProviders[currentIndex].isReady())
					currentIndex = 0;
				break;
		}

		// The tracking wrapper logs SHOW, CLICK and FAILED events under this position before
		// passing them on.
		show(show, new TrackingAdListener(this, pos, adListener));

	}

	@Override
	public void show(boolean show, IAdListener adListener, Object ... params)
	{		
		super.show(show, adListener);

		adProviders[currentIndex].show(show, adListener);
	}

	@Override
	public boolean isReady()
	{
		// Reports ready whatever state the providers are in.
		return true;
	}


	public void start()
	{
		System.out.println("Interstitial start");
		if (adProviders[1] != null)
			((SecondaryInterstitialAd)adProviders[1]).sdk.onStart(activity);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void stop() {
		System.out.println("Interstitial stop");
		if (adProviders[1] != null)
			((SecondaryInterstitialAd)adProviders[1]).sdk.onStop(activity);
	}

	public void destroy() {
		System.out.println("Interstitial destroy");
		if (adProviders[1] != null)
			((SecondaryInterstitialAd)adProviders[1]).sdk.onDestroy(activity);
	}

}

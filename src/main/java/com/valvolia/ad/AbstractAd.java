/*
 * Base ad provider that keeps the activity, JSON config and listener given to init for subclasses
 * to use. The base show only replaces the stored listener, and isReady returns the public ready
 * flag.
 */
package com.valvolia.ad;

import android.app.Activity;

import org.json.JSONObject;

public abstract class AbstractAd implements AdProvider {

	protected Activity activity;
	protected JSONObject config;
	protected IAdListener listener;
	
	@Override
	public void init(Activity activity, JSONObject config, IAdListener adListener)
	{
		this.activity = activity;
		this.config = config;
		listener = adListener;
	}

	public void setListener(IAdListener adListener)
	{
		listener = adListener;
	}

	public void showAd(boolean show)
	{
		// Passes null as the listener, so unless a subclass overrides show, the stored listener
		// becomes null.
		show(show, null);
	}

	@Override
	public void show(boolean show, IAdListener adListener, Object ... params)
	{
		listener = adListener;
	}

	@Override
	public boolean isReady()
	{
		return ready;
	}
	public boolean ready=false;

	@Override
	public String getType()
	{
		return "";
	}

}

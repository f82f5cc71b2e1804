package com.valvolia.ad;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Providers get init before show. isReady tells whether a show can go ahead.
 */
public abstract interface AdProvider
{
	public abstract void init(Activity paramActivity, JSONObject paramJSONObject, IAdListener paramIAdListener);
	
	public abstract void show(boolean paramBoolean, IAdListener paramIAdListener,Object...params);
	
	public abstract boolean isReady();
	
	public abstract String getType();
}

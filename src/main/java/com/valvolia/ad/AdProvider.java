/*
 * Contract for ad sources: init with activity, config and listener, then show or hide, and report
 * readiness and a type label.
 */
package com.valvolia.ad;

import android.app.Activity;

import org.json.JSONObject;

public interface AdProvider
{
	public void init(Activity activity, JSONObject config, IAdListener listener);
	
	public void show(boolean show, IAdListener listener,Object...params);
	
	public boolean isReady();
	
	public String getType();
}

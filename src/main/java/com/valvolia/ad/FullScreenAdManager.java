/*
 * Lazily created singleton that turns a full-screen ad request into a display chosen by ad
 * position. show wraps the caller's listener in a PositionedAdListener. Exit, custom, pause and
 * pass-level requests go to runnables on the UI thread, and every other position opens the
 * HualeFullScreenAd activity. The custom and default routes check START_AD, the pause routes check
 * PAUSE_AD, and the exit route checks no setting. init must run first.
 */
package com.valvolia.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valvolia.HualeFacade;
import com.valvolia.MethodInvoker;
import com.valvolia.define.PluginConfig;

import org.json.JSONObject;

public class FullScreenAdManager extends AbstractAd
{
	private static FullScreenAdManager instance = null;

	private FullScreenAdManager()
	{
	}

	private void showPreparedDialog(AlertDialog dialog, View layout, int id, IAdListener adListener)
	{
		listener = adListener;
		View mask = dialog.findViewById(id);
		layout.setVisibility(View.VISIBLE);
		mask.setVisibility(View.GONE);

		if (adListener != null)
			adListener.onAdShow(new Object[0]);
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static FullScreenAdManager getInstance()
	{
		if (instance == null)
			instance = new FullScreenAdManager();
		return instance;
	}

	private void startFullScreen(IAdListener adListener) {
		// Skips the launch when init has not run, when a full-screen ad is already showing, or
		// when START_AD is zero or less.
		if ((activity != null)
				&& (!HualeFullScreenAd.isShowing()) 
				&& (PluginConfig.getSetting(PluginConfig.SETTING_IDX.START_AD) > 0)) {
			HualeFullScreenAd.listener = adListener;
			// The listener goes to HualeFullScreenAd through a static field, not the Intent, and
			// feature_time defaults to 3600.
			activity.startActivity(new Intent(activity, HualeFullScreenAd.class)
					.putExtra("time", config.optInt("feature_time", 3600)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	private void showCustomAd(IAdListener adListener)
	{
		if ((activity != null)
				&& (PluginConfig.getSetting(PluginConfig.SETTING_IDX.START_AD) > 0)) {
			listener = adListener;
			activity.runOnUiThread(new CustomAdRunnable(this, adListener));
		}
 
	}

	private void showPauseAd(IAdListener adListener)
	{
		if ((activity != null)
				&& (PluginConfig.getSetting(PluginConfig.SETTING_IDX.PAUSE_AD) > 0)) {
			listener = adListener;
			activity.runOnUiThread(new PauseAdRunnable(this, adListener));
		}

	}

	AlertDialog prepareDialog(int width, int height, IAd.AD_POS pos, boolean isTrial)
	{
		// Calls prepareInterstitial on the activity by reflection, passing size, position code,
		// facade class and trial flag. The result must be an AlertDialog for the cast to succeed.
		AlertDialog dialog = (AlertDialog)MethodInvoker.invoke(activity, "prepareInterstitial", 
				new Class[] { Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Class.class, Boolean.TYPE }, 
				new Object[] { activity, width, height, pos.getPos(), HualeFacade.class, isTrial });

		
		if (listener != null)
			listener.onAdShow(new Object[0]);

		return dialog;
	}

	@Override
	public void init(Activity activity, JSONObject config, IAdListener adListener)
	{
		super.init(activity, config, adListener);
	}

	@Override
	public void show(boolean show, IAdListener adListener, Object ... params)
	{

		// A hide request (show false) does nothing here.
		if (show)
		{
			// For example, show(true, l) uses GAME_START and reaches startFullScreen, while
			// show(true, l, GAME_EXIT) shows the exit ad.
			IAd.AD_POS pos = params.length > 0 ? (IAd.AD_POS) params[0] : IAd.AD_POS.GAME_START;
			adListener = new PositionedAdListener(this, pos, adListener);
			try {
				switch (pos)
				{
				case GAME_EXIT:
					showExitAd(adListener);
					break;
				case GAME_CUSTOM:
					showCustomAd(adListener);
					break;
				case GAME_PAUSE:
					showPauseAd(adListener);
					break;
				// Pass-level requests share the pause ad and its PAUSE_AD check.
				case GAME_PASSLEVEL:
					showPauseAd(adListener);
					break;
				default:
					startFullScreen(adListener);
					break;
		 
				}
			}catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	public void showExitAd(IAdListener adListener)
	{
		listener = adListener;
		activity.runOnUiThread(new ExitAdRunnable(this, adListener));
	}
}

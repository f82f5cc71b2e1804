package com.valvolia.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.valvolia.HualeFacade;
import com.valvolia.define.PluginConfig;
import com.valvolia.utils.TimerManager;

import org.json.JSONObject;

/**
 * AdMob banner at the bottom of the game, with a close control that hides it for admob_interval
 * ms. A received banner that still shows is refreshed after the same interval.
 */
public class AdBannerManager extends AbstractAd
{
	LinearLayout layout;
	AdView adView;

	/**
	 * The pending refresh or re-show timer, -1 for none.
	 */
	int timerId = -1;

	/**
	 * A load is under way; cleared when a failed load builds the banner again.
	 */
	boolean loading = false;

	public AdBannerManager(Activity activity)
	{
		init(activity, PluginConfig.getConfObject(), null);
	}

	/**
	 * Stores the arguments and builds a new banner view. Loading is done by show.
	 */
	@Override
	public void init(Activity activity, JSONObject config, IAdListener adListener)
	{
		super.init(activity, config, adListener);
		ready = false;
		loading = false;
		if (layout == null) {
			layout = new LinearLayout(activity);
			Button close = new Button(activity);
			close.setText("X");
			close.setOnClickListener(new BannerClickListener(this));
			layout.addView(close);
			layout.setVisibility(View.GONE);
			activity.addContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		} else {
			layout.removeView(adView);
		}
		adView = new AdView(activity, AdSize.BANNER, config.optString("admob_banner"));
		adView.setAdListener(new AdMobBannerListener(this, adListener, activity, config));
		layout.addView(adView, 0);
	}

	/**
	 * Showing loads a new banner; hiding also drops a pending timer.
	 */
	@Override
	public void show(boolean show, IAdListener adListener, Object ... params)
	{
		super.show(show, adListener);
		if (show) {
			layout.setVisibility(View.VISIBLE);
			load();
		} else {
			layout.setVisibility(View.GONE);
			if (timerId >= 0) {
				TimerManager.removeEventListener(timerId);
				timerId = -1;
			}
		}
	}

	/**
	 * Shown only while ads are on and the BANNER setting is above zero.
	 */
	public void showBanner()
	{
		if (HualeFacade.ENABLE_AD && PluginConfig.getSetting(PluginConfig.SETTING_IDX.BANNER) > 0)
			show(true, listener);
	}

	public void closeBanner()
	{
		show(false, listener);
	}

	/**
	 * A shown banner whose load failed loads again.
	 */
	public void onResume()
	{
		if (layout.getVisibility() == View.VISIBLE && !ready && !loading)
			load();
	}

	private void load()
	{
		loading = true;
		adView.loadAd(new AdRequest());
	}

	/**
	 * A hidden banner schedules no refresh; it shows again on the next show.
	 */
	void scheduleRefresh()
	{
		if (layout.getVisibility() != View.VISIBLE)
			return;
		if (timerId >= 0)
			TimerManager.removeEventListener(timerId);
		timerId = TimerManager.addEventListener(new BannerTimerCallback(this),
				config.optInt("admob_interval", 30000), (byte) 1, 1, null);
	}
}

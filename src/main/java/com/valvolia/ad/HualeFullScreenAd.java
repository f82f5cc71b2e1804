/*
 * A full-screen activity that loads the more-games page, closes itself on a timer and reports show
 * and hide through a static listener. The static flag lets other code see whether one is open.
 */
package com.valvolia.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.valvolia.HualeFacade;

/**
 * The in-house start ad: the more-games page over the game, closed after the time extra in ms.
 */
public class HualeFullScreenAd extends Activity
{
	public static IAdListener listener;
	private static boolean showing = false;

	public static boolean isShowing()
	{
		return showing;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		showing = true;
		WebView web = new WebView(this);
		web.loadUrl(HualeFacade.Instance().getMoreUrl(this));
		setContentView(web);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, getIntent().getIntExtra("time", 3600));
		if (listener != null)
			listener.onAdShow(new Object[0]);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Runs after the timed finish as after any other close, so both report a hide.
		showing = false;
		if (listener != null)
			listener.onAdHide(new Object[0]);
	}
}

/*
 * Builds the game's own ad dialog at the size of the display and shows it when run. The position
 * chosen at construction goes to the manager's prepareDialog, and the dismiss hook is the only
 * event this class reports.
 */
package com.valvolia.ad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;

/**
 * Shows the game's own dialog for the custom position, the size of the screen. Closing it reports
 * a hide.
 */
class CustomAdRunnable implements Runnable
{
	CustomAdRunnable(FullScreenAdManager manager, IAdListener adListener)
	{
		// With no position given, the dialog is for GAME_CUSTOM; the exit and pause subclasses
		// pass their own positions through the other constructor.
		this(manager, adListener, IAd.AD_POS.GAME_CUSTOM);
	}

	CustomAdRunnable(FullScreenAdManager manager, IAdListener adListener, IAd.AD_POS pos)
	{
		this.manager = manager;
		this.listener = adListener;
		this.position = pos;
	}

	public void run()
	{
		DisplayMetrics metrics = manager.activity.getResources().getDisplayMetrics();
		AlertDialog dialog = manager.prepareDialog(metrics.widthPixels, metrics.heightPixels, position, false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener != null)
					listener.onAdHide(new Object[0]);
			}
		});
		dialog.show();
	}

	final FullScreenAdManager manager;
	final IAdListener listener;
	final IAd.AD_POS position;
}

/*
 * Static helpers that run UI work on the activity held in the shared context field: opening a URL,
 * showing an alert whose pressed button is sent to Unity through UnityMassager, and toasts. The
 * dialog and toast work is posted with runOnUiThread, so callers on any thread can use them.
 * context must be set before any call, or each helper throws NullPointerException.
 */
package com.valvolia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * UI helpers on the game's activity, which HualeFacade and NibiruHelper set in onCreate.
 */
public final class CommonUtil
{
	/**
	 * Shared by every helper and never cleared here, so it holds whichever activity was set last.
	 */
	public static Activity context;

	private CommonUtil() {
	}

	public static void GoToUrl(String url)
	{
		// ACTION_VIEW lets the system pick the app that handles the URL. If no app can handle it,
		// startActivity throws ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * The pressed button goes to Unity as OnAlertDialogResult: 1 for btn1, 0 for btn0, 2 for
	 * btnPlus. An empty or null label leaves its button out.
	 */
	public static void ShowAlertDialog(final String title, final String msg, final String btnPlus, final String btn1, final String btn0, final boolean cancelAble)
	{
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogInterface.OnClickListener result = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int code = which == DialogInterface.BUTTON_POSITIVE ? 1 : which == DialogInterface.BUTTON_NEGATIVE ? 0 : 2;
						UnityMassager.Send("OnAlertDialogResult", String.valueOf(code));
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelAble);
				if (btn1 != null && !btn1.isEmpty()) builder.setPositiveButton(btn1, result);
				if (btn0 != null && !btn0.isEmpty()) builder.setNegativeButton(btn0, result);
				if (btnPlus != null && !btnPlus.isEmpty()) builder.setNeutralButton(btnPlus, result);
				// With no labels and cancelAble false, the dialog has no way for the user to close
				// it.
				builder.show();
			}
		});
	}

	public static void Toast(final String msg, final boolean longDuration)
	{
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The toast is posted to the UI thread because a Toast needs a thread with a
				// Looper.
				android.widget.Toast.makeText(context, msg, longDuration ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void Toast(String msg)
	{
		// Uses the short duration.
		Toast(msg, false);
	}
}

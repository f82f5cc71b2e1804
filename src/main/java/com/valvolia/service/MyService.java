/*
 * Fetches one push message over HTTP on a background thread and shows it as a system notification.
 * startIfPossible starts the service only when a stored player answer and the PUSH setting allow
 * it. onStartCommand builds the query from PluginConfig values, reads the whole reply as one JSON
 * object, and passes its title and message to showNotification. The service stops itself after
 * that single attempt, whether the fetch worked or failed, and the system does not restart it.
 */
package com.valvolia.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valvolia.HualeFacade;
import com.valvolia.define.PluginConfig;
import com.valvolia.utils.PluginUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Push: once started, fetches PluginConfig.CONF_PUSH_URL and shows the message it gets, a JSON
 * object with title and message, as a notification.
 */
public class MyService extends Service {

	/**
	 * Starts the service only when the player allowed push and the PUSH setting is above zero.
	 */
	public static void startIfPossible(Context context) {
		// The answer is stored under the SETTING_CHANGED key, and a missing entry reads as 0.
		int answer = PreferenceManager.getDefaultSharedPreferences(context).getInt(HualeFacade.SETTING_CHANGED, 0);
		if (answer == HualeFacade.PUSH_ALLOWED && PluginConfig.getSetting(PluginConfig.SETTING_IDX.PUSH) > 0) {
			context.startService(new Intent(context, MyService.class));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started-only service: returning null refuses any binding.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The network call runs on its own thread because Android forbids network access on the
		// main thread, so onStartCommand returns at once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// lang comes from the default locale, for example lang=en.
					String url = PluginConfig.CONF_PUSH_URL + "?appid=" + PluginConfig.CONF_APPID
							+ "&version=" + PluginConfig.CONF_PUSH_VERSION + "&lang=" + PluginUtils.lang();
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					// Both timeouts use LOAD_TIME_OUT, so a stalled host ends in an exception that
					// the catch below logs, instead of a hanging thread.
					connection.setConnectTimeout(PluginConfig.LOAD_TIME_OUT);
					connection.setReadTimeout(PluginConfig.LOAD_TIME_OUT);
					InputStream in = connection.getInputStream();
					// The \\A delimiter matches only at the start of input, so next() returns the
					// whole body as one token. An empty body makes next() throw, which ends up in
					// the catch.
					JSONObject push = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					in.close();
					// optString returns an empty string for a missing key, so a reply without a
					// message shows nothing, and a missing title gives an empty title.
					if (!push.optString("message").isEmpty()) {
						showNotification(push.optString("title"), push.optString("message"));
					}
				} catch (Exception ex) {
					// Network, parse and notification failures are only logged, so stopSelf below
					// still runs.
					Log.w("MyService", "push fetch failed: " + ex);
				}
				// stopSelf() without a start id stops the service even if a newer start command
				// came in.
				stopSelf();
			}
		}).start();
		// If the process is killed, the system does not recreate the service for this start.
		return START_NOT_STICKY;
	}

	private void showNotification(String title, String message) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel again with an existing id does not add a second one, so this can run
		// on every push.
		manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(this, "push").setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(title).setContentText(message).setAutoCancel(true).build();
		// With the fixed id 1, a new push replaces the previous notification instead of adding
		// another.
		manager.notify(1, notification);
	}
}

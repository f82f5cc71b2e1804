/*
 * Builds GET requests for a rank server from name-value pairs, runs each on a new thread and posts
 * the parsed JSON back to the main thread, with null on any failure. The set, get and my calls
 * differ only in the pairs they pass to request. Tag lookups and the weekly countdown are local
 * and need no network.
 */
package com.valvolia.rank;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valvolia.define.PluginConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Ranks kept by the SDK host: each call is one GET to PluginConfig.RANK_API_URL with the app id,
 * and its JSON answer reaches the listener on the UI thread. Tags and their titles come from the
 * config's rank_tags.
 */
public final class RankUtil {

	public interface IRankResultListener {
		/**
		 * data is the server's answer, null when it could not be had.
		 */
		void result(boolean success, JSONObject data);
	}

	private RankUtil() {
	}

	public static void setRank(String rankTag, String userId, int score, IRankResultListener listener) {
		// For example, tag daily, user u1 and score 120 add &act=set&tag=daily&uid=u1&score=120
		// after the app id.
		request(listener, "act", "set", "tag", rankTag, "uid", userId, "score", score);
	}

	public static void setLevelRank(String rankTag, String userId, int level, int score, IRankResultListener listener) {
		request(listener, "act", "set", "tag", rankTag, "uid", userId, "level", level, "score", score);
	}

	public static void getRank(String rankTag, int start, int count, boolean weekly, IRankResultListener listener) {
		// The flag is sent as weekly=1 or weekly=0.
		request(listener, "act", "get", "tag", rankTag, "weekly", weekly ? 1 : 0, "start", start, "count", count);
	}

	public static void getLevelRank(String rankTag, int level, int start, int count, boolean weekly, IRankResultListener listener) {
		request(listener, "act", "get", "tag", rankTag, "level", level, "weekly", weekly ? 1 : 0, "start", start, "count", count);
	}

	public static void getMyselfRank(String rankTag, String userId, boolean weekly, IRankResultListener listener) {
		request(listener, "act", "my", "tag", rankTag, "uid", userId, "weekly", weekly ? 1 : 0);
	}

	public static HashMap<String, String> getRankTags() {
		// A new map is built on each call; with no config or no rank_tags object it stays empty.
		HashMap<String, String> tags = new HashMap<String, String>();
		JSONObject conf = PluginConfig.getConfObject();
		JSONObject rankTags = conf == null ? null : conf.optJSONObject("rank_tags");
		if (rankTags != null) {
			for (Iterator<String> it = rankTags.keys(); it.hasNext();) {
				String tag = it.next();
				tags.put(tag, rankTags.optString(tag));
			}
		}
		return tags;
	}

	/**
	 * "" for a tag the config does not name.
	 */
	public static String getTagTitle(String rankTag) {
		String title = getRankTags().get(rankTag);
		return title == null ? "" : title;
	}

	/**
	 * Milliseconds until the weekly ranks start again, next Monday 00:00 local time.
	 */
	public static long getWeeklyRankLeftTime(String rankTag) {
		Calendar now = Calendar.getInstance();
		Calendar monday = (Calendar) now.clone();
		monday.set(Calendar.HOUR_OF_DAY, 0);
		monday.set(Calendar.MINUTE, 0);
		monday.set(Calendar.SECOND, 0);
		monday.set(Calendar.MILLISECOND, 0);
		// The day always advances at least once, so on a Monday the answer is the following
		// Monday. For example, Wednesday 15:00 reaches Monday 00:00 after five steps, which is 105
		// hours or 378,000,000 ms.
		do {
			monday.add(Calendar.DAY_OF_MONTH, 1);
		} while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
		return monday.getTimeInMillis() - now.getTimeInMillis();
	}

	private static void request(final IRankResultListener listener, Object... params) {
		// The base URL and app id are set here; the pairs are appended on the worker thread.
		final StringBuilder url = new StringBuilder(PluginConfig.RANK_API_URL).append("?appid=").append(PluginConfig.CONF_APPID);
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject data = null;
				try {
					// params are read as key, value pairs, and only the values are URL-encoded. An
					// odd count throws on the last key, which the catch turns into a failed
					// result.
					for (int i = 0; i < params.length; i += 2) {
						url.append('&').append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
					connection.setConnectTimeout(PluginConfig.LOAD_TIME_OUT);
					connection.setReadTimeout(PluginConfig.LOAD_TIME_OUT);
					InputStream in = connection.getInputStream();
					// The \\A delimiter makes the whole body one token; an empty body throws and
					// is reported as a failure.
					data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					in.close();
				} catch (Exception ex) {
					// Any error, from the network or from the JSON, is only logged, and data stays
					// null.
					Log.w("RankUtil", "rank request failed: " + ex);
				}
				final JSONObject answer = data;
				// The listener always runs on the main thread, and it may be null.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.result(answer != null, answer);
						}
					}
				});
			}
		}).start();
	}
}

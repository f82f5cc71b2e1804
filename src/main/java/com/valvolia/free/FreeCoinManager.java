package com.valvolia.free;

import android.app.Activity;

import com.tapjoy.Tapjoy;
import com.valvolia.define.PluginConfig;

import org.json.JSONObject;

/**
 * Free coins through Tapjoy: the offer wall earns points, and the points earned are spent here and
 * credited to the game.
 */
public class FreeCoinManager {

	public void onCreate(Activity activity) {
		JSONObject config = PluginConfig.getConfObject();
		Tapjoy.connect(activity, config.optString("tj_appid"), config.optString("tj_secret"));
	}

	/**
	 * Spends all points earned and reports them as the amount credited, with the balance left.
	 */
	public void updateBalance(IFreeResultListener listener) {
		int amount = Tapjoy.getPoints();
		int balance = Tapjoy.spendPoints(amount);
		listener.result(balance >= 0, 0, 0, amount, balance);
	}

	public void showOffers() {
		Tapjoy.showOffers();
	}

	public void onPause() {
		Tapjoy.onPause();
	}

	public void sendEvent(String eventId) {
		Tapjoy.trackEvent(eventId);
	}
}

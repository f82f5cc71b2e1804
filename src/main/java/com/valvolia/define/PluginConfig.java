/*
 * Holds the SDK's process-wide settings as static fields with built-in defaults, and replaces most
 * of the mutable ones from an encoded asset when load runs. load reads assets raw/cf through
 * decrypt and parses it into a JSONObject. That object is kept for getConfObject and
 * getPaymentJson, and its known keys are copied into the fields. getSetting reads single-digit
 * flags out of CONF_SETTING by SETTING_IDX position. ask4AcceptNotification shows a Yes/No dialog
 * whose answer is recorded through HualeFacade.
 */
package com.valvolia.define;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valvolia.HualeFacade;
import com.valvolia.service.MyService;
import com.valvolia.utils.PluginUtils;

import java.io.DataInputStream;
import java.io.InputStream;

import org.json.JSONObject;

public final class PluginConfig {

	public static boolean DEBUG = false;
	public static final String CLASS_NAME_GAME_SERVICE = "com.valvolia.gms.GoogleGameService";

	/**
	 * From here to REASK_PUSH_TIME, every field except CONF_SETTING is overwritten by load when
	 * the config has the matching key; otherwise it keeps the value it already holds.
	 */
	public static int CONF_APPID = 0;	
	public static String CONF_PLATFORM="android";	
	public static String CONF_PUSH_URL = "http://www.sdk-host.example/mobile/push.php";		
	public static int CONF_PUSH_VERSION = 1;	
	/**
	 * One digit character per SETTING_IDX position, read by getSetting; its ten digits cover the
	 * ten indexes.
	 */
	public static String CONF_SETTING="2011111111";

	public static String FETCH_GAME_ERROR_URL = "file:///android_asset/html/invalid.html";//载入失败处理URL
	public static String GOOGLE_MARKET = "market://";
	public static String GOOGLE_MARKET_HTTPS = "https://play.google.com/store/apps/";
	public static String GOOGLE_PLAY_STORE_PACKAGE = "com.android.vending";
	/**
	 * load replaces this with the config's timeout, or with 60000 when that key is absent, so
	 * 30000 only holds before load runs.
	 */
	public static int LOAD_TIME_OUT = 30000; 
	
	public static String INACTIVE = "http://sdk-host.example/mobile/inactive.php";
	public static String RANK_API_URL = "http://sdk-host.example/mobile/rankapi2.php";
	public static String RANK_URL = "http://sdk-host.example/mobile/rank.php";
	
	public static String CONF_MORE_URL = "http://catalog-host.example";//更多游戏地址  
	public static boolean SHOW_MORE_IN_VEBVIEW = true;
	public static boolean HAS_RANK = false;
	public static boolean HAS_GOOGLE_SERVICE = false;
	public static boolean HAS_PAYMENT = false;
	/**
	 * 24 * 3600 = 86400; load may replace it with the config's sleep value.
	 */
	public static int PUSH_SLEEP_TIME = 24 * 3600;//多次睡眠时间
	/**
	 * Ten times the default sleep value, 864000.
	 */
	public static int REASK_PUSH_TIME = 10 * 24 * 3600;//重新询问时间
	
	public static final String AMAZON_URL = "http://www.amazon.com/gp/mas/dl/android?s=";
	public static final String GOOGLE_URL = "https://play.google.com/store/apps/details?id=";
	public static final String GOOGLE_SCHEME = "market://details?id=";
	public static final String AMAZON_SCHEME = "amzn://aps/android?p=";
	public static final String AMAZON_PACKAGE_NAME = "com.amazon.venezia";
	public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

	/**
	 * Set by a successful parse in load; while it is null, load tries again.
	 */
	private static JSONObject confObject = null;
	private static String confData = null;

	public static String getConfData() {
		return confData;
	}

	public static JSONObject getConfObject() {
		return confObject;
	}

	/**
	 * The config's fee object: payment items by billing index, an empty object where there is none.
	 */
	public static JSONObject getPaymentJson() {
		// Before load, or when the config has no fee object, this returns a new empty object each
		// time, so entries put into it are not kept.
		JSONObject fee = confObject == null ? null : confObject.optJSONObject("fee");
		return fee == null ? new JSONObject() : fee;
	}

	public static void load(Context context) {
		try {
			// Only calls that find no parsed config do the work; later calls return at once
			// without reading the asset again.
			if (confObject == null) {
				confData = decrypt(context.getApplicationContext().getAssets().open("raw/cf"));
				// confObject is assigned only after parsing succeeds, so an unreadable or
				// malformed asset leaves it null and the next load retries.
				confObject = new JSONObject(confData);
				FETCH_GAME_ERROR_URL = confObject.optString("error_url", FETCH_GAME_ERROR_URL);
				GOOGLE_MARKET = confObject.optString("market", GOOGLE_MARKET);
				GOOGLE_MARKET_HTTPS = confObject.optString("mk_http", GOOGLE_MARKET_HTTPS);
				GOOGLE_PLAY_STORE_PACKAGE = confObject.optString("ps_pkg_name", GOOGLE_PLAY_STORE_PACKAGE);
				// Unlike the other keys, a missing timeout falls back to 60000 rather than the
				// current value.
				LOAD_TIME_OUT = confObject.optInt("timeout", 60000);
				// Int flags count as on only when exactly 1; for example, has_gs set to 2 leaves
				// HAS_GOOGLE_SERVICE false.
				HAS_GOOGLE_SERVICE = confObject.optInt("has_gs", 0) == 1;
				CONF_PUSH_URL = confObject.optString("hp_url", CONF_PUSH_URL);
				CONF_PLATFORM = confObject.optString("platform", CONF_PLATFORM);
				CONF_APPID = confObject.optInt("appid", CONF_APPID);
				INACTIVE = confObject.optString("inactive", INACTIVE);
				HAS_RANK = confObject.optInt("has_rank", 0) == 1;
				RANK_URL = confObject.optString("rank_url", RANK_URL);
				RANK_API_URL = confObject.optString("rank_api_url", RANK_API_URL);
				
				CONF_MORE_URL = confObject.optString("moreurl", CONF_MORE_URL);
				// more_in defaults to 1, so this flag stays on unless the config sets another
				// value.
				SHOW_MORE_IN_VEBVIEW = confObject.optInt("more_in", 1) == 1;
				// Any nonzero payment turns payments on. A payment value that is not a number
				// makes getInt throw, which skips the last three assignments while confObject
				// stays set.
				HAS_PAYMENT = confObject.has("payment") ? confObject.getInt("payment") != 0 : HAS_PAYMENT;
				CONF_PUSH_VERSION = confObject.optInt("version", CONF_PUSH_VERSION);
				PUSH_SLEEP_TIME = confObject.optInt("sleep", PUSH_SLEEP_TIME);
				REASK_PUSH_TIME = confObject.optInt("reask", REASK_PUSH_TIME);
			}
		} catch (Exception e) {
			// The error is printed and swallowed, so callers can't tell, and fields keep whatever
			// was assigned before the failure.
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads a one-byte shift, then a four-byte big-endian length and that many bytes. It subtracts
	 * the shift from each byte and returns the result as a String; any read error yields null.
	 */
	public static String decrypt(InputStream is) {
		String r = null;
		try {
			DataInputStream dis = new DataInputStream(is);
			// The shift is read as 0..255; for example, a shift of 3 turns a stored 0x44 into
			// 0x41.
			int offset = dis.read();

			int bytelen = dis.readInt();
			byte[] content = new byte[bytelen];
			dis.read(content);
			
			for( int i=0,l=content.length;i<l;i++){
				int c = content[i];
				if (c + offset <= 255 || c < 128) {
						c = c - offset;
				} 
				// The cast keeps only the low eight bits, so a result below -128 wraps; for
				// example, -128 minus 3 becomes 125.
				content[i]=(byte) c;
			}
			dis.close();
			
			// Decodes with the platform's default charset.
			r = new String(content);
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
	

	/**
	 * Returns the digit at idx's position in CONF_SETTING as a number. With "2011111111", PUSH
	 * reads '2' and gives 2, and PUSH_ASK reads '0' and gives 0; non-digit characters give values
	 * outside 0..9.
	 */
	public static int getSetting(SETTING_IDX idx) {
		byte[] bs = CONF_SETTING.getBytes();
		int _idx = idx.getIdx();
		// A position past the end of the string falls back to the first character instead of
		// throwing.
		int b = bs[_idx>=bs.length?0:_idx];
		return b-0x30;
	}

	public static void ask4AcceptNotification() {
		PluginUtils.println("call method ask4AcceptNotification()");
		Activity context = HualeFacade.Instance().context();

		// With no current activity from the facade, no dialog is shown and the service is not
		// started.
		if (context != null) {
			PluginUtils.println("On get jsondata complete.");
			// The dialog must be built and shown on the UI thread, so it is posted there and this
			// method returns before the user answers.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(HualeFacade.Instance().context());
					alertDialog.setTitle("This game want to send Notifications");
					alertDialog.setMessage("Yes/No");
					// Back presses and outside taps can't dismiss it, so the user must press one
					// of the two buttons.
					alertDialog.setCancelable(false);
					alertDialog.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Records through the facade that push is allowed, under
									// SETTING_CHANGED.
									HualeFacade.Instance().mark(
											HualeFacade.SETTING_CHANGED,
											HualeFacade.PUSH_ALLOWED);
									dialog.dismiss();
								}
							});
					alertDialog.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									HualeFacade.Instance().mark(
											HualeFacade.SETTING_CHANGED,
											HualeFacade.NO_PUSH);
									dialog.cancel();
								}
							});

					alertDialog.show();
				}
			});
	        // Runs right after the dialog is posted, before either button is pressed, so it can't
	        // depend on the answer.
	        MyService.startIfPossible(context);
		}
	}
	
	/**
	 * Each constant is a character position in CONF_SETTING, read through getSetting.
	 */
	public enum SETTING_IDX{
		PUSH(0),PUSH_ASK(1),BANNER(2),START_AD(3),PAUSE_AD(4),PASSLEVEL_AD(5),CUSTOM_AD(6)
		,FREECOIN(7),AD_CLICK_EVENT(8),PUSH_CLICK_EVENT(9);
		
		private int idx;

		SETTING_IDX(int idx) {
			this.idx = idx;
		}

		public int getIdx() {
			return idx;
		}

	}
	
	public enum INTERSTITIAL_MODE{
		DISABLE(0),
		RANDOM(1),
		HUALE(2),
		ADMOB(3),
		CHARTBOOST(4),
		PLAYHAVEN(5);
		
		private int type;
		
		INTERSTITIAL_MODE(int type){
			this.type = type;
		}
		
		public int getMode(){
			return type;
		}
		
		/**
		 * Any code without its own case, including 1 and negative codes, maps to RANDOM.
		 */
		public static INTERSTITIAL_MODE valueOf(int id){
			switch(id){
			case 0:
				return DISABLE;
			case 2:
				return HUALE;
			case 3:
				return ADMOB;
			case 4:
				return CHARTBOOST;
			case 5:
				return ADMOB;
			default:
				return RANDOM;
			}			
		}
		
		@Override
		public String toString(){
			switch(type){
			case 0:
				return "DISABLE";
			case 2:
				return "HUALE";
			case 3:
				return "ADMOB";
			case 4:
				return "CHARTBOOST";
			case 5:
				return "ADMOB";
			default:
				return "RANDOM";
			}			
		}
	}

}

/*
 * Serves as the single entry point through which a game reaches ads, analytics, billing, Google
 * game services, free coins, rankings and sharing. The first onCreate stores the host activity and
 * runs InitRunnable on the UI thread. That runnable loads PluginConfig and builds the ad managers
 * and the analytics tracker, a payment adaptor when billing is on, a GameService by reflection
 * when Google services are configured, and a free-coin manager when that setting is positive. The
 * host forwards its lifecycle calls and activity results here, and they fan out to whichever of
 * these exist. Most feature calls do nothing when their manager is null, and ad display is posted
 * to the UI thread through small runnables.
 */
package com.valvolia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;
import com.google.analytics.tracking.android.Transaction.Item;
import com.valvolia.ad.AdBannerManager;
import com.valvolia.ad.FullScreenAdManager;
import com.valvolia.ad.IAd;
import com.valvolia.ad.IAdListener;
import com.valvolia.ad.InterstitialAdManager;
import com.valvolia.callback.ItemsCallback;
import com.valvolia.define.PluginConfig;
import com.valvolia.fee.IPaymentResult;
import com.valvolia.fee.PaymentAdaptor;
import com.valvolia.free.FreeCoinManager;
import com.valvolia.free.IFreeResultListener;
import com.valvolia.more.MoreGameWeb;
import com.valvolia.rank.RankUtil;
import com.valvolia.utils.CommonUtil;
import com.valvolia.utils.PluginUtils;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class HualeFacade implements IAd{
	/**
	 * Volatile so that the double-checked creation in Instance() hands other threads a fully
	 * constructed object.
	 */
	private static volatile HualeFacade instance = null;
	
	/**
	 * 客户端广告开关
	 */
	public static boolean ENABLE_AD = true; 
	
	/**
	 * 内部使用
	 */
	Activity 				activity;
	
	/**
	 * 游戏配置
	 */
	JSONObject 				gameConfig;
	
	/**
	 * Banner Ad
	 */
	AdBannerManager 		bannerAd;
	
	/**
	 * Ad manager includes following items:
	 * interstital
	 */
	InterstitialAdManager 	adSession;
	
	/**
	 * 谷歌分析
	 */
	Tracker 				tracker = null;
	
	/**
	 * Billing accessiable or not
	 */
	boolean 				billingEnabled = false;
	
	/**
	 * 付费统一接口
	 */
	PaymentAdaptor         	  payment;
	
	/**
	 * 付费配置文件
	 */
	JSONObject             	  paymentInfo;
	/**
	 * 付费配置Json字符串
	 */
	String 					  paymentJson;
	
	/**
	 * 谷歌Service
	 */
	GameService 			  gameService;
	
	/**
	 * 免费金币管理 TapJoy
	 */
	FreeCoinManager			  freeCoinManager;
	
	/**
	 * Gets the free coin result of the start too.
	 */
	IFreeResultListener		  freeListener;
	
	/**
	 * Player's answer to the push question, kept with mark.
	 */
	public static final String SETTING_CHANGED = "setting_changed";
	public static final int PUSH_ALLOWED = 1;
	public static final int NO_PUSH = 2;
	
	/**
	 * 单例模式
	 */
	public static HualeFacade Instance() {
		// The unsynchronized test skips the lock once the instance exists; the second test inside
		// the lock stops two threads that both saw null from each creating one.
		if(null == instance) {
			synchronized (HualeFacade.class) {
				if(null == instance) {
					instance = new HualeFacade();
				}
				return instance;
			}
		} else {	
			return instance;
		}
	}
	
	/**
	 * Private so that Instance() is the only way to obtain the facade.
	 */
	private HualeFacade() {
	}
	
	/**
	 * Get Root activity
	 */
	public Activity context() {
		// Null until the first onCreate call stores an activity.
		return activity;
	}
	
	/**
	 * 提交成绩
	 * @param leaderboardId
	 * @param score
	 */
	public void submitScore(String leaderboardId, long score) {
		// Every game-service call in this class is silently dropped when no GameService was
		// created, for example when Google services are off in PluginConfig.
		if(gameService != null)
			gameService.submitScore(leaderboardId, score);
	}
	
	/**
	 * 解锁成就
	 * @param alchievmentKey
	 */
	public void unlockAchievement(String alchievmentKey) {
		if(gameService != null)
			gameService.unlockAchievement(alchievmentKey);
	}
	
	/**
	 * 增量解锁
	 * @param alchievmentKey
	 */
	public void incrementAchievement(String alchievmentKey, int numsteps) {
		if(gameService != null)
			gameService.incrementAchievement(alchievmentKey, numsteps);
		
	}
	
	/**
	 * 查看所有成绩
	 */
	public void showAllLeaderBoards() {
		if(gameService != null)
			gameService.showAllLeaderBoards();
	}
	
	/**
	 * 查看单个leaderBoard
	 * @param leaderboardId
	 */
	public void showLeaderBoards(String leaderboardId) {
		if(gameService != null)
			gameService.showLeaderBoards(leaderboardId);
	}
	
	/**
	 * 查看所有成就
	 */
	public void showAchievements() {
		if(gameService != null)
			gameService.showAchievements();
	}
	
	/**
	 * 显示更多游戏
	 */
	private void openMoreGame(boolean specialType) {	
		// Does nothing before onCreate; specialType sends the URL to MoreGameWeb.show, otherwise
		// CommonUtil.GoToUrl opens it.
		if(activity != null){
			String moreUrl = getMoreUrl();
			
			if(specialType)
			{
				MoreGameWeb.show(moreUrl);
			}
			else
			{
				CommonUtil.GoToUrl(moreUrl);
			}
			
		    // The analytics event is recorded for both ways of opening, with value 0 because no
		    // amount applies.
		    trackEvent("MOREGAME", "HUALE", 0L);
		}
		
	}
	
	/**
	 * 查看排行榜
	 */
	public void showHualeRanklist() {
		// The class is looked up by name at runtime, so if it isn't packaged the
		// ClassNotFoundException is printed and nothing opens; activity must already be set by
		// onCreate.
		try {
			Class<?> clazz = Class.forName("com.valvolia.more.MoreGameWeb");
			if(clazz != null) {
				// The rank page URL, with app id and language as query parameters, travels in the
				// intent's EXTRA_TEXT.
				activity.startActivity(new Intent(activity, clazz)
					.putExtra(Intent.EXTRA_TEXT, PluginConfig.RANK_URL + "?id=" + PluginConfig.CONF_APPID + "&lang=" + PluginUtils.lang()));
			}
		} catch(ClassNotFoundException ex) { 
			ex.printStackTrace(); 
		}
	}
	
	/**
	 * 获得当前浏览器更多游戏的连接
	 */
	public String getMoreUrl() {
		// Uses the stored activity, which is null before onCreate; the overload then falls back to
		// the uid "test".
		return getMoreUrl(activity);
	}
	
	public String getMoreUrl(Context context) {
		// The plugin config is loaded from the given context before its CONF_ values are read
		// below.
		PluginConfig.load(context);
		
		String lang = getLangCode();		
		final String country = getCountryCode();
		
		// Chinese is split by region: language zh with country CN gives zh-CN, and any other
		// country, such as TW or HK, gives zh-TW; other languages pass through unchanged, so fr
		// stays fr.
		if(lang.toLowerCase().equals("zh")) {
			if(country.toLowerCase().equals("cn")) {
				lang = "zh-CN";
			} else {
				lang = "zh-TW";
			}
		}
		
		// The uid comes from a getUid method called by reflection on the application object, and
		// the cast requires it to return a String.
		String uid = context == null ? "test": (String) MethodInvoker.invoke(context.getApplicationContext(), "getUid", 
				new Class[] {}, new Object[] {});
		
		// The v parameter is the current time in milliseconds, so each generated URL differs from
		// the previous one.
		return PluginConfig.CONF_MORE_URL +"?lang="+ lang + "&uid=" + uid + "&country=" + country + "&platform=" + PluginConfig.CONF_PLATFORM + "&v=" + System.currentTimeMillis();
	}
	
	
	public String getLangCode() {
		// The default locale's language code, such as en, used by getMoreUrl.
		return Locale.getDefault().getLanguage();
	}
	
	public String getCountryCode() {
		return Locale.getDefault().getCountry();
	}
	
	/**
	 * 截取当前界面
	 */
	private Bitmap captureScreen() {
		// Requires onCreate to have stored an activity. createBitmap copies the drawing cache, so
		// the returned bitmap stays usable after the cache is switched off again.
		View view = activity.getWindow().getDecorView().getRootView();
        
       	view.setDrawingCacheEnabled(true);
       	Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
       	view.setDrawingCacheEnabled(false);          
       	
        return bitmap;
	}
	
	/**
	 * No-op before onCreate. With pic set, the current window is written as a quality-100 JPEG
	 * into the shared image store and attached by Uri. A write failure is only logged and nothing
	 * is attached. The subject doubles as the chooser title.
	 */
	public void share(final String subject, final String body, final boolean pic) {
		if(activity != null){
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			if(pic) {
				shareIntent.setType("image/jpeg");
				Bitmap bitmap = captureScreen();
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, subject);
				values.put(MediaStore.Images.Media.DESCRIPTION, body);
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				// The insert creates an empty media entry and returns the Uri that the JPEG is
				// then written into.
				Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				
				// try-with-resources closes the stream even if compress throws, and EXTRA_STREAM
				// is set only after the write completes.
				try (OutputStream outstream = activity.getContentResolver().openOutputStream(uri)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				} catch(Exception ex) { Log.e("HualeFacade", ex.getLocalizedMessage()); }
			} else {
				shareIntent.setType("text/plain");
			}
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
			
			activity.startActivity(Intent.createChooser(shareIntent, subject));
		}
	}

	
	/**
	 * Looks up this app's entry, keyed by CONF_APPID, in the JSON returned by the activity's
	 * cachedGameList method through reflection. It shares only when that entry has both sharetitle
	 * and sharedesc; otherwise the call does nothing.
	 */
	public void share(boolean pic) {
		if(activity != null){
			
			JSONObject obj = (JSONObject) MethodInvoker.invoke(activity, "cachedGameList",
					new Class[] {}, new Object[] {});
			
			String appid = String.valueOf(PluginConfig.CONF_APPID);
			if(obj.has(appid)) {
				JSONObject myGame;
				try {
					// The casts require the entry to be a JSON object and both fields to be
					// strings.
					myGame = (JSONObject) obj.get(appid);
					if(myGame.has("sharetitle") && myGame.has("sharedesc")) {
						String subject = (String) myGame.get("sharetitle");
						String body = (String) myGame.get("sharedesc");
						this.share(subject, body, pic);
					}
				} catch(JSONException ex) { ex.printStackTrace(); }
			}
		}	
	}
	
	public String getXData() {
		// Defaults to this app's own id.
		return getXData(String.valueOf(PluginConfig.CONF_APPID));
	}
	
	public String getXData(String appid) {
		String xdata = null;
		if(activity != null) {
			// Any failure here, including a null game list from the reflective call, is printed
			// and treated as no data.
			try {
				JSONObject myGame = ((JSONObject) MethodInvoker.invoke(activity, "cachedGameList",
						new Class[] {}, new Object[] {})).optJSONObject(appid);
				if(myGame != null) {
					xdata = myGame.optString("xdata", null);
				}
			} catch(Exception ex) {
				ex.printStackTrace();
				xdata = null;
			}
		}
		// Null, missing and empty xdata all come back as the empty string, so callers never
		// receive null.
		return xdata == null || xdata.length() < 1 ? "" : xdata;
	}
	
	/**
	 * Callback that init fires when a free-coin balance update succeeds with a positive amount.
	 */
	public interface IHualeListener {
		public void success();
	}
	
	/**
	 * Plain start with no listeners and billing off.
	 */
	public void onCreate (Activity jActivity) {
		onCreate(jActivity, null, null, false);
	}
	
	/**
	 * Keeps the free-coin listener for the balance callback and turns billing on; no
	 * IHualeListener is passed.
	 */
	public void onCreate(Activity jActivity, IFreeResultListener freeResultListener, IAdListener adListener) {
		freeListener = freeResultListener;
		onCreate(jActivity, null, adListener, true);
	}
	
	/**
	 * Stores an int in the default shared preferences, and apply writes it asynchronously; needs
	 * an activity, so call it after onCreate.
	 */
	public void mark(String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(key, value).apply();
	}
	
	public void onCreate(Activity jActivity, IHualeListener hualeListener, IAdListener adListener, boolean isOpenBilling) {
		
		// Only the first call initialises. Later calls just replace the full-screen ad listener
		// and keep the first activity and billing flag.
		if(activity != null) {
			FullScreenAdManager.getInstance().setListener(adListener);
			return;
		}
		
		billingEnabled = isOpenBilling;
		
		activity = jActivity;
		// CommonUtil is given the same activity as its context.
		CommonUtil.context = jActivity;
		
		// runOnUiThread runs the init at once when called on the UI thread and otherwise posts it,
		// so from other threads adSession, payment and the rest stay null until it has run.
		activity.runOnUiThread(new InitRunnable(adListener, hualeListener));
	};
	
	/**
	 * 主界面
	 */
	public void onStart () {
		//Ad
		adSession.start();
		
		//billing
		do {
			// Each billing step is skipped unless billing was on at the first onCreate and an
			// adaptor was created. adSession is used without a null check, so onStart, onResume,
			// onPause and onStop require that the init runnable has already run.
			if(billingEnabled && payment != null) {
				payment.onStart();
			}
		} while(false);
	}
	/**
	 * l receives the free-coin balance result; like onStart, this needs adSession and bannerAd to
	 * have been created by init.
	 */
	public void onResume (IFreeResultListener l) {
		adSession.resume();
		
		bannerAd.onResume();
		
		//billing
		do {
			if(billingEnabled && payment != null) {
				payment.onResume();
			}
		} while(false);
		
		//tapjoy
		do {
			// When the FREECOIN setting is positive, every resume asks for a fresh free-coin
			// balance.
			if(! hasFreeCoin()) break;
			
			freeCoinManager.updateBalance(l);
			
		}while(false);
	};
	/**
	 * Requests an interstitial for the game-exit position and always returns true; because the
	 * request goes through showAd, nothing is shown before onCreate.
	 */
	public boolean onQuit () {
		showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_EXIT);
		return true;
	};
	
	public void onPause () {
		adSession.pause();
		//billing
		do {
			if(billingEnabled && payment != null) {
				payment.onPause();
			}
		} while(false);
		
		//免费金币
		do {
			if(! hasFreeCoin()) { break; }
			
			freeCoinManager.onPause();
			
		} while(false);
	}
	
	public void onStop () {

		//Ad
		adSession.stop();
		
		//billing
		do {
			if(billingEnabled && payment != null) {
				payment.onStop();
			}
		}while(false);
	}
	/**
	 * Unlike the other lifecycle methods, this one checks adSession, so it can be called before
	 * init has run.
	 */
	public void onDestroy () {
		if(adSession != null){
			adSession.destroy();
		}
		
		//billing
		do {
			if(billingEnabled && payment != null)
			payment.onDestroy();
		} while(false);
	}
	/**
	 * 谷歌分析事件统计
	 * @param evtCategory
	 * @param evtAction
	 * @param evtValue
	 */
	public void trackEvent(final String evtCategory, final String evtAction, final Long evtValue) {
		// The arguments shift by one slot: the app id fills the analytics category, evtCategory
		// the action and evtAction the label. For example, trackEvent("MOREGAME", "HUALE", 0L)
		// sends category = app id, action = MOREGAME and label = HUALE. The log line is printed
		// even when there is no tracker.
		if(tracker != null) {
			tracker.sendEvent(String.valueOf(PluginConfig.CONF_APPID), evtCategory, evtAction, evtValue);
		}
		
		PluginUtils.println("TrackEvent : " + evtCategory + " , " + evtAction + " , " + evtValue);
	}
	/**
	 * 谷歌分析页面统计
	 * @param currentView
	 */
	public void trackView(final String currentView) {
		// Each track method does nothing until init has obtained a tracker, and keeps doing
		// nothing if EasyTracker returned null.
		if (tracker != null) {
			tracker.sendView(currentView);
		}
	}
	/**
	 * @param socialNetwork
	 * @param socialAction
	 * @param socialTarget
	 */
	public void trackSocial(final String socialNetwork, final String socialAction, final String socialTarget) {
		if(tracker != null) {
			tracker.sendSocial(socialNetwork, socialAction, socialTarget);
		}
	}
	/**
	 * @param timingCategory
	 * @param timingValue
	 * @param timingName
	 * @param timingLabel
	 */
	public void trackTiming(final String timingCategory, final long timingValue, final String timingName,
			final String timingLabel) {
		if(tracker != null) {
			tracker.sendTiming(timingCategory, timingValue, timingName, timingLabel);
		}
	}
	
	/**
	 * 交易统计
	 * 
	 * transactionId : 交易编号
	 * revenue : 收入金额*1000000
	 * tax : 税额*1000000
	 * shipRev : 运输费用*1000000
	 */
	public void trackTransaction(final String transactionId, final long revenue, final long tax, final long shipRev) {
		if(tracker != null) {
			// The affiliation is fixed, and amounts are in micros, so 0.99 is passed as 990000.
			tracker.sendTransaction(new Transaction.Builder(transactionId, revenue).setAffiliation("In-App Store")
					.setTotalTaxInMicros(tax).setShippingCostInMicros(shipRev).build());
		}
	}
	
	/**
	 * 
	 * transactionId : 交易编号
	 * revenue : 收入金额*1000000
	 * tax : 税额*1000000
	 * shipRev : 运输费用*1000000
	 * 
	 * itemSKU : SKU code
	 * itemName : item name
	 * itemPrice : price value * 1000000
	 * quantity : item quantity
	 * @param category : product category(could be NULL)
	 */
	public void trackTransactionItem(final String transactionId, final long revenue, final long tax, final long shipRev,
			final String itemSKU, final String itemName, final long itemPrice, final long quantity, final String category) {
		if(tracker != null) {
			Transaction transaction = 
				new Transaction.Builder(transactionId, revenue).setAffiliation("In-App Store")
					.setTotalTaxInMicros(tax).setShippingCostInMicros(shipRev).build();
			
			// Each call sends a new transaction holding exactly one item; category may be null, as
			// the javadoc allows.
			transaction.addItem(new Item.Builder(itemSKU, itemName, itemPrice, quantity).setProductCategory(category).build());
			
			tracker.sendTransaction(transaction);
		}
	}
	
	/**
	 * @param exDescription
	 * @param exFatal
	 */
	public void trackException(String exDescription, boolean exFatal) {
		if(tracker != null) {
			tracker.sendException(exDescription, exFatal);
		}
	}
	
	/**
	 * GameService
	 * 渠道有则执行之，无则忽略
	 */
	/**********************************************************************************/
	public GameService getHualeService() { return gameService; }
	/**
	 * Reports false when there is no game service, so a missing service reads as signed out.
	 */
	public boolean hasAuthorised () { return gameService != null ? gameService.isSignedIn() : false; }
	public void signIn() { if(gameService != null)   gameService.signIn(); }
	public void signOut() { if(gameService != null)  gameService.signOut(); }
	public void loadAchievements(ItemsCallback callback) { if(gameService != null) gameService.loadAchievements(callback); }
	public void revealAchievement(String achievementId) { if(gameService != null) gameService.revealAchievement(achievementId); }
	/**
	 * 取得设备唯一标识
	 */
	public String getUniqueIdentifier() {
		// Requires onCreate. These telephony calls need the phone-state permission and throw
		// SecurityException without it. A null IMSI, IMEI or Android ID becomes an empty string,
		// so a device without a SIM hashes just imei + androidId.
		TelephonyManager	telephonymanager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi  = telephonymanager.getSubscriberId();
		String imei  = telephonymanager.getDeviceId();
		String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (imsi == null) {
			imsi = "";
		}
		if (imei == null) {
			imei = "";
		}
		if (androidId == null) {
			androidId = "";
		}

		// The three values are joined without separators and then hashed by PluginUtils.md5.
		return PluginUtils.md5(imsi + imei + androidId);
	}
	
	/**********************************************************************************/

	/**
	 * 排行榜
	 */
	public void getHualeLevelRank(String rankTag, int level, int start, int count, boolean weekly, RankUtil.IRankResultListener listener) {
		// The rank methods pass their arguments straight through to RankUtil.
		RankUtil.getLevelRank(rankTag, level, start, count, weekly, listener);
	}
	
	public void getHualeMyselfRank(String rankTag, String userId, boolean weekly, RankUtil.IRankResultListener listener) {
		RankUtil.getMyselfRank(rankTag, userId, weekly, listener);
	}
	
	public void getHualeRank(String rankTag, int start, int count, boolean weekly, RankUtil.IRankResultListener listener) {
		RankUtil.getRank(rankTag, start, count, weekly, listener);
	}
	
	public HashMap<String, String> getHualeRankTags() {
		return RankUtil.getRankTags();
	}
	
	public String getHualeTagTitle(String rankTag) {
		return RankUtil.getTagTitle(rankTag);
	}
	
	public long getHualeWeeklyRankLeftTime(String rankTag) {
		return RankUtil.getWeeklyRankLeftTime(rankTag);
	}
	
	public void setHualeLevelRank(String rankTag, String userId, int level, int score, RankUtil.IRankResultListener... listeners) {
		// Only the first listener is used, and null is passed when none is given.
		RankUtil.setLevelRank(rankTag, userId, level, score, listeners.length > 0 ? listeners[0] : null);
	}
	
	public void setHualeRank(String rankTag, String userId, int score, RankUtil.IRankResultListener... listeners) {
		// As above, only the first listener is used, and none gives null.
		RankUtil.setRank(rankTag, userId, score, listeners.length > 0 ? listeners[0] : null);
	}
	
	/**********************************************************************************/

	 /**
	  * 支付系统统一使用函数！
	  */
	public boolean isMusicOn() {
		// Without billing, music counts as on and billing as supported, but no index counts as
		// purchased.
		return billingEnabled && payment != null ? payment.isMusicOn() : true;	
	}
	public boolean isBillingSupported() {
		return billingEnabled && payment != null ? payment.isBillingSupported() : true;
	}
	public boolean isBillingPurchased(int idx) {
		return billingEnabled && payment != null ? payment.isBillingPurchased(idx) : false;
	}
	public void setPaymentCallback(IPaymentResult cb) {
		// A callback given before init has created the adaptor is not kept.
		if(billingEnabled && payment != null) {
			payment.setCallback(cb);
		}
	}
	public void doBilling(final int idx) {
		// Returns silently when billing is unavailable; otherwise the purchase for idx starts on
		// the UI thread.
		if(!billingEnabled || payment == null) {
			return;
		}
		
		Log.w("HualeFacade", "DoBilling : " + idx);
		activity.runOnUiThread(new BillingRunnable(idx));
	}
	
	/**
	 * Carries the product index to the purchase deferred onto the UI thread.
	 */
	private class BillingRunnable implements Runnable {
		private  int index = 0;
		
		BillingRunnable(int idx) { index = idx; }

		@Override
		public void run() {
			// payment is read when run executes, not when the runnable was queued.
			payment.doBilling(index);
		}
	}
	public void saveToCloud(int snapshotName, String data) {
		if(gameService != null) {
			gameService.saveToCloud(snapshotName, data);
		}
	}
	public void loadFromCloud(int snapshotName) {
		if(gameService != null) {
			gameService.loadFromCloud(snapshotName);
		}
	}
	
	public void showMoreGame() {
		// PluginConfig.SHOW_MORE_IN_VEBVIEW decides by default whether the MoreGameWeb route is
		// used.
		showMoreGame(PluginConfig.SHOW_MORE_IN_VEBVIEW);
	}
	
	public void showMoreGame(boolean useWebView) {
		openMoreGame(useWebView);
	}
	
	public void showFreeCoin() {
		// Needs onCreate because it dereferences activity; the runnable also checks
		// freeCoinManager, which init creates only when FREECOIN is set.
		if(hasFreeCoin()) {
			activity.runOnUiThread(new FreeCoinRunnable());
		}
	}
	
	public void sendTJEvent(String eventId) {
		if(hasFreeCoin()) {
			freeCoinManager.sendEvent(eventId);
		}
	}
	
	public String getProperty(String key) {
		// optString returns an empty string for a missing key, so callers can't tell missing from
		// empty; gameConfig is set only once init has run.
		Log.i("HualeFacade", key + " = '" + gameConfig.optString(key) + "'?");
		return gameConfig.optString(key);
	}
	public JSONObject getConfObj() {
		return PluginConfig.getConfObject();
	}
	
	public String paymentJson() {
		return paymentJson;
	}
	public boolean hasFreeCoin() {
		// Free coins count as enabled when the FREECOIN setting is above zero; 0 or less means
		// off.
		return PluginConfig.getSetting(PluginConfig.SETTING_IDX.FREECOIN) > 0;
	}
	public boolean isHasMoreGame() {
		// True only for a non-null, non-empty more-games URL.
		return !(PluginConfig.CONF_MORE_URL == null || PluginConfig.CONF_MORE_URL.isEmpty());
	}
	public int getPaymentType() {
		// Returns 0 when billing is off or no adaptor exists.
		return billingEnabled && payment != null ? payment.getType() : 0;
	}
	public PaymentAdaptor getPayment() { return payment; }
	public JSONObject paymentInfo() { return paymentInfo; }
	
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is forwarded only when billing is on and an adaptor exists; the return value
		// reflects the billing flag alone, so true does not mean the adaptor handled it.
		if(billingEnabled && payment != null) { payment.onActivityResult(requestCode, resultCode, data); }
		return billingEnabled;
	}
	
	/**
	 * 初始化广告、统计、付费、谷歌服务及免费金币
	 */
	private class InitRunnable implements Runnable {
		private IHualeListener m_hualeListener;
		private IAdListener m_adListener;
		
		InitRunnable(IAdListener adl, IHualeListener hl) { 
			m_adListener = adl; 
			m_hualeListener = hl;
		}

		@Override
		public void run() {
			// The config is loaded first because every manager below is built from gameConfig.
			PluginConfig.load(activity);
			gameConfig = PluginConfig.getConfObject();
			
			//Ad
			adSession = new InterstitialAdManager();
			// The interstitial session comes first, then the banner, shown straight away, then the
			// full-screen singleton with the listener from onCreate.
			adSession.init(activity, gameConfig, null);
			
			bannerAd = new AdBannerManager(activity);
			bannerAd.showBanner();
			
			FullScreenAdManager.getInstance().init(activity, gameConfig, m_adListener);
			
			
			//Google Analytics
			do {
				// The context must be set before getTracker; a null tracker leaves all the track
				// methods doing nothing.
				EasyTracker.getInstance().setContext(activity);
				tracker = EasyTracker.getTracker();
				if(tracker == null){
					if(PluginConfig.DEBUG) {
						PluginUtils.Log("HualeFacade", "google analytics SDK has not been enabled!");
					}
				}
			} while(false);
			
			//billing
			do {
				if(billingEnabled) {
					paymentInfo = PluginConfig.getPaymentJson();
					// paymentJson keeps a string form of the same payment config for
					// paymentJson().
					paymentJson = paymentInfo.toString();
					
					payment = PaymentAdaptor.createPaymentAdaptor(activity, paymentInfo);
				}
			} while(false);
			
			//google service
			do { //如果不具备谷歌服务，忽略之
				if(! PluginConfig.HAS_GOOGLE_SERVICE) {
					break;
				}
				
				// Unlock results from the service are routed back through unlockAchievement, which
				// calls the same service.
				IUnlockListener unlockListener = new IUnlockListener() {
					@Override
					public void onResult(String alcKey) {
						unlockAchievement(alcKey);
					}
				};
				
				try {
					// The service class is named in PluginConfig and built through its static
					// Instance(Activity, IUnlockListener) by reflection; a null result leaves
					// every game-service method doing nothing.
					gameService = (GameService) MethodInvoker.invokeStatic(PluginConfig.CLASS_NAME_GAME_SERVICE, "Instance", 
							new Class[] { Activity.class, IUnlockListener.class }, 
							new Object[] { activity, unlockListener });
				} catch(IllegalArgumentException ex) { Log.e("HualeFacade", ex.getLocalizedMessage()); } 
					
				if(gameService == null) {
					if(PluginConfig.DEBUG) {
						PluginUtils.Log("HualeFacade", PluginConfig.CLASS_NAME_GAME_SERVICE + " don't exists!"); 
					}
				}
			} while(false);
			
			//tapjoy
			do {
				if(! hasFreeCoin()) break;
				
				// The manager is created and its balance fetched straight away.
				freeCoinManager = new FreeCoinManager();
				freeCoinManager.onCreate(activity);
				
				freeCoinManager.updateBalance(new IFreeResultListener() {
					@Override
					public void result(boolean success, int serverRet, int source, long amount, long balance) {
						// freeListener hears every result, but m_hualeListener only successful
						// ones that added coins: an amount of 50 triggers success(), while an
						// amount of 0 does not.
						if(freeListener != null) {
							freeListener.result(success, serverRet, source, amount, balance);
						}
						if(success && amount > 0) {
							PluginUtils.Log("HualeFacade", "AddBalanceResult : " + success + ", " + serverRet + ", " +
									source + ", " + amount + ", " + balance);
							if(m_hualeListener != null) {
								m_hualeListener.success();
							}
						}
					}
				});
			} while(false);
		}

	}
	
	private class FreeCoinRunnable implements Runnable {
		@Override
		public void run() {
			// freeCoinManager exists only when init saw a positive FREECOIN setting.
			if(freeCoinManager != null) {
				freeCoinManager.showOffers();
			}
		}
	}
	
	private class HideAdRunnable implements Runnable {
		private IAd.AD_MODE adm;
		
		HideAdRunnable(IAd.AD_MODE ad_mode){ adm = ad_mode; }
		
		@Override
		public void run() {
			// Hiding a banner closes it; any other mode pauses the interstitial session.
			if(adm == IAd.AD_MODE.BANNER){
				closeBanner();
			}else if(adSession != null){
				adSession.pause();
			}
		}
	}
	
	private class ShowAdRunnable implements Runnable {
		
		private IAd.AD_MODE 	ad_mode;
		private IAdListener 	adListener;
		private IAd.AD_POS		ad_Pos;
		
		ShowAdRunnable(IAd.AD_MODE	 mode, IAdListener dl, IAd.AD_POS pos) { 
			ad_mode = mode; 
			adListener = dl;
			ad_Pos = pos;
		}
		@Override
		public void run() {
			
			// Banner mode shows the banner again; every other mode asks the interstitial session
			// for the ad tied to pos, passing true as its first argument.
			if(ad_mode == IAd.AD_MODE.BANNER){
				if(bannerAd != null){
					bannerAd.showBanner();
				}
			}else{
				if(adSession != null){
					adSession.showForPosition(true, adListener, ad_Pos);
				}
			}
		}	
	}
	
	@Override
	public void hideAd(AD_MODE ad_mode) {
		// Ad requests made before onCreate are dropped; after it, they run on the UI thread.
		if(activity != null){
			activity.runOnUiThread(new HideAdRunnable(ad_mode));
		}
	}

	@Override
	public void showAd(final AD_MODE ad_mode, final AD_POS pos) {
		// This form passes no listener.
		showAd(ad_mode, pos, null);
	}
	
	@Override
	public void showAd(final AD_MODE ad_mode, final AD_POS pos, final IAdListener adListener) {
		if(activity != null){
			activity.runOnUiThread(new ShowAdRunnable(ad_mode, adListener, pos));
		}
	}
	
	public void closeBanner() {
		if(bannerAd != null)
			bannerAd.closeBanner();
	}
	
	/**
	 * The MYW_ methods do no work here: getColorString returns the name unchanged and ignores the
	 * colour, the getters return empty strings, and the void methods have empty bodies.
	 */
	@SuppressLint("DefaultLocale")
	public String MYW_getColorString(String sStringName, String sColor) {
		return sStringName;
	}
	public String MYW_getHistoryBestScore() {
		return "";
	}
	public void MYW_submitScore(int nScore, String sDynamic) {}
	public void MYW_showRank() {}
	public void MYW_showTheyAlsePlay() {}
	public void MYW_showSns() {}
	public String MYW_getNickName() {
		return "";
	}
	public void MYW_submitDynamic(String sKey) {}
	public void MYW_submitAchievement(int nLevel, String sTitle, String sContent) {}
	public void MYW_showFloatView(boolean bShown) {}
}

/*
 * Static entry points through which engine-side code reaches the single HualeFacade instance.
 * onCreate must run first: it stores HualeFacade.Instance() in the shared static facade field and
 * posts InitTask to the activity's UI thread. Every other method reads that field, so calling any
 * of them earlier throws NullPointerException. UI, lifecycle, sign-in, leaderboard, achievement,
 * cloud, sharing, tracking and ad actions are wrapped in small Runnable task objects and posted
 * through facade.context().runOnUiThread, so these methods return at once and the tasks run later
 * in posting order. Queries and billing go straight to the facade on the caller's thread and
 * return its result.
 */
package com.valvolia;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.valvolia.define.PluginConfig;
import com.valvolia.free.IFreeResultListener;
import com.valvolia.utils.CommonUtil;

/**
 * 桥接Unity端代码
 */
@SuppressWarnings("unused")
public class HualeFacade4Unity {

    /**
     * Shared by every task class in this package, each of which reads it inside run(); it stays
     * null until onCreate assigns it.
     */
    static HualeFacade facade;

    /**
     * Private so the class is only used through its static methods.
     */
    private HualeFacade4Unity() {

    }

    //---------------------------------------ACTIVITY-------------------------------------------\\

    public static void onCreate(Activity context) {
        // Assigned before InitTask is posted, so the task and any later call find a non-null
        // facade.
        facade = HualeFacade.Instance();
        // Initialisation runs on the UI thread, which means onCreate returns before InitTask has
        // executed.
        context.runOnUiThread(new InitTask(context));
    }

    public static void OnStart() {
        // facade.context() supplies the activity whose UI thread runs each posted task, so the
        // lifecycle work happens after this method has returned.
        facade.context().runOnUiThread(new OnStartTask());
    }

    public static void OnResume() {
        facade.context().runOnUiThread(new OnResumeTask());
    }

    public static void OnPause() {
        facade.context().runOnUiThread(new OnPauseTask());
    }

    public static void OnStop() {
        facade.context().runOnUiThread(new OnStopTask());
    }

    public static void OnDestroy() {
        facade.context().runOnUiThread(new OnDestroyTask());
    }

    public static boolean OnQuit() {
        // OnQuitTask is only queued here; facade.onQuit has not run yet when the method returns.
        facade.context().runOnUiThread(new OnQuitTask());
        // The result is always true, whatever facade.onQuit later does.
        return true;
    }

    //---------------------------------------SUPER-------------------------------------------\\

    public static String GetCountryCode() {
        // Getters like this one run on the calling thread, not the UI thread, and return the
        // facade's value directly.
        return facade.getCountryCode();
    }

    public static String GetLangCode() {
        return facade.getLangCode();
    }

    public static void ShowAlertDialog(String title, String msg, String btnPlus, String btn1, String btn0, boolean cancelAble) {
        // Forwards to CommonUtil without reading the facade field itself.
        CommonUtil.ShowAlertDialog(title, msg, btnPlus, btn1, btn0, cancelAble);
    }

    public static void Toast(String msg, boolean longDuration) {
        CommonUtil.Toast(msg, longDuration);
    }

    public static String GetXData() {
        return facade.getXData();
    }

    public static String GetXData(String action) {
        // Same query with an action argument; both overloads forward their arguments unchanged.
        return facade.getXData(action);
    }

    public static boolean IsMusicOn() {
        return facade.isMusicOn();
    }

    public static String GetConfData() {
        // Serialises the static plugin configuration object with toString and does not read the
        // facade field.
        return PluginConfig.getConfObject().toString();
    }

    public static String GetUniqueIdentifier() {
        return facade.getUniqueIdentifier();
    }

    @SuppressLint("DefaultLocale")
    public static String MYW_GetColorString(String st, String color) {
        // Forwarded on the calling thread like the other getters; the arguments reach the facade
        // unchanged.
        return facade.MYW_getColorString(st, color);
    }

    //---------------------------------------TD-------------------------------------------\\

    public static void SendTJEvent(String eventName) {
        // The event name is captured in the task now and reaches the facade when the UI thread
        // runs it.
        facade.context().runOnUiThread(new SendTJEventTask(eventName));
    }

    //---------------------------------------PAYMENT-------------------------------------------\\

    public static boolean IsBillingSupported() {
        return facade.isBillingSupported();
    }

    public static boolean HasAuthorised() {
        return facade.hasAuthorised();
    }

    public static String PaymentJson() {
        return facade.paymentJson();
    }

    public static void DoBilling(int id) {
        // Unlike most actions, billing starts directly on the caller's thread instead of being
        // posted to the UI thread.
        facade.doBilling(id);
    }

    public static boolean IsBillingPurchased(int id) {
        // Checked synchronously for the given product id; no task is posted.
        return facade.isBillingPurchased(id);
    }

    public static int GetPaymentType() {
        return facade.getPaymentType();
    }

    //---------------------------------------免费金币------------------------------------------//

    public static void ShowFreeCoin() {
        facade.context().runOnUiThread(new ShowFreeCoinTask());
    }

    public static boolean HasFreeCoin() {
        return facade.hasFreeCoin();
    }

    /**
     * Each call creates a new FreeListener. InitTask and OnResumeTask both call this, so the
     * facade receives a fresh listener on create and again on every resume.
     */
    static IFreeResultListener createFreeListener() {
        return new FreeListener();
    }

    //---------------------------------------第三方登录-------------------------------------------\\
    public static String GetNickName() {
        return facade.MYW_getNickName();
    }

    public static void SignIn() {
        // Sign-in and sign-out are posted like the other UI actions and report nothing back
        // through this class.
        facade.context().runOnUiThread(new SignInTask());
    }

    public static void SignOut() {
        facade.context().runOnUiThread(new SignOutTask());
    }

    //-------------------------------------排行榜--------------------------------------------\\

    public static void ShowLeaderBoards(String leaderBoardId) {
        facade.context().runOnUiThread(new ShowLeaderBoardsTask(leaderBoardId));
    }

    public static void ShowAllLeaderBoards() {
        facade.context().runOnUiThread(new ShowAllLeaderBoardsTask());
    }

    public static void SubmitScore(String leaderboardId, long score) {
        // The id and score are copied into the task now; later changes by the caller cannot affect
        // what the facade receives.
        facade.context().runOnUiThread(new SubmitScoreTask(leaderboardId, score));
    }

    //---------------------------------------Achievement------------------------------------------//

    public static void LoadAchievements() {
        facade.context().runOnUiThread(new LoadAchievementsTask());
    }

    public static void ShowAchievements() {
        facade.context().runOnUiThread(new ShowAchievementsTask());
    }

    public static void UnlockAchievement(String achievementId) {
        facade.context().runOnUiThread(new UnlockAchievementTask(achievementId));
    }

    public static void RevealAchievement(String achievementId) {
        facade.context().runOnUiThread(new RevealAchievementTask(achievementId));
    }

    public static void IncrementAchievement(String achievementId, int numSteps) {
        // The step count is passed through as given, with no check on its sign or size.
        facade.context().runOnUiThread(new IncrementAchievementTask(achievementId, numSteps));
    }

    //-------------------------------------CLOUD--------------------------------------------\\

    public static void SaveToCloud(int keyNum, String bytes) {
        // The payload is a String stored under an int key and is handed over unchanged.
        facade.context().runOnUiThread(new SaveToCloudTask(keyNum, bytes));
    }

    public static void LoadFromCloud(int keyNum) {
        facade.context().runOnUiThread(new LoadFromCloudTask(keyNum));
    }

    //-------------------------------------分享---------------------------------------------\\

    public static void Share(String title, String text, boolean capture) {
        // The two Share overloads post different task types; the capture flag is passed through
        // unchanged in both.
        facade.context().runOnUiThread(new ShareWithTextTask(title, text, capture));
    }

    public static void Share(boolean capture) {
        facade.context().runOnUiThread(new ShareCaptureTask(capture));
    }

    //---------------------------------------LKD------------------------------------------\\

    public static void MYW_SubmitScore(int score, String dynamic) {
        facade.context().runOnUiThread(new MywSubmitScoreTask(score, dynamic));
    }

    public static void MYW_SubmitDynamic(String dynamic) {
        facade.context().runOnUiThread(new SubmitDynamicTask(dynamic));
    }

    public static void MYW_SubmitAchievement(int achievementId, String achievementName, String dynamic) {
        facade.context().runOnUiThread(new SubmitAchievementTask(achievementId, achievementName, dynamic));
    }

    public static String MYW_GetHistoryBestScore() {
        return facade.MYW_getHistoryBestScore();
    }

    public static void MYW_ShowFloatView(boolean isShowRank) {
        facade.context().runOnUiThread(new ShowFloatViewTask(isShowRank));
    }

    public static void MYW_ShowRank() {
        facade.context().runOnUiThread(new ShowRankTask());
    }

    public static void MYW_ShowTheyAlsePlay() {
        facade.context().runOnUiThread(new ShowTheyAlsePlayTask());
    }

    public static void MYW_ShowSns() {
        facade.context().runOnUiThread(new ShowSnsTask());
    }

    //---------------------------------------GA------------------------------------------\\

    public static void TrackView(String appScreen) {
        facade.context().runOnUiThread(new TrackViewTask(appScreen));
    }

    public static void TrackEvent(String action, String label, Long value) {
        // value is a boxed Long and may be null; it is handed to the facade as is.
        facade.context().runOnUiThread(new TrackEventTask(action, label, value));
    }

    public static void TrackException(String description, boolean fatal) {
        facade.context().runOnUiThread(new TrackExceptionTask(description, fatal));
    }

    public static void TrackSocial(String network, String action, String target) {
        facade.context().runOnUiThread(new TrackSocialTask(network, action, target));
    }

    public static void TrackTiming(String category, long intervalInMilliseconds, String name, String label) {
        facade.context().runOnUiThread(new TrackTimingTask(category, intervalInMilliseconds, name, label));
    }

    public static void TrackTransaction(String transactionId, long orderTotal, long tax, long cost) {
        facade.context().runOnUiThread(new TrackTransactionTask(transactionId, orderTotal, tax, cost));
    }

    public static void TrackTransactionItem(String transactionId, long orderTotal, long tax, long cost,
                                            String productSKU, String productName, long price, long num, String category) {
        // All nine values are copied into the task in the same order the facade method takes them.
        facade.context().runOnUiThread(new TrackTransactionItemTask(transactionId, orderTotal, tax, cost,
                productSKU, productName, price, num, category));
    }

    //--------------------------------更多游戏-----------------------------------------\\

    public static void ShowMoreGame(boolean useWebview) {
        facade.context().runOnUiThread(new ShowMoreGameTask(useWebview));
    }

    public static boolean IsHasMoreGame() {
        return facade.isHasMoreGame();
    }

    public static String GetMoreUrl() {
        return facade.getMoreUrl();
    }

    //--------------------------------广告-----------------------------------------\\

    public static void ShowAd(int mode, int pos) {
        // mode and pos stay raw ints here; ShowAdTask converts them to the ad enums only when it
        // runs on the UI thread.
        facade.context().runOnUiThread(new ShowAdTask(mode, pos));
    }

    public static void HideAd(int mode) {
        // HideAdTask converts mode to the ad enum the same way.
        facade.context().runOnUiThread(new HideAdTask(mode));
    }

    //---------------------辅助方法----------------------\\
    static String join(Object[] o) {
        // Null or empty input yields the string "0" rather than an empty string.
        String des = "0";
        if (null != o && o.length >= 1) {
            // Starting from the first element avoids a leading separator; String.valueOf turns a
            // null first element into "null".
            des = String.valueOf(o[0]);
            for (int i = 1; i < o.length; i++) {
                // Each further element is prefixed with "|", so {3, "ok", 7} becomes "3|ok|7", and
                // a null element appears as "null".
                des += "|" + o[i];
            }
        }
        return des;
    }

}

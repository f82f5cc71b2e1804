package com.valvolia;

import android.app.Activity;
import android.content.Intent;

import com.valvolia.callback.ItemsCallback;

/**
 * A game service (sign-in, leaderboards, achievements, cloud saves). HualeFacade loads it by class
 * name, PluginConfig.CLASS_NAME_GAME_SERVICE, through its static Instance(Activity, IUnlockListener).
 */
public interface GameService {
	void onStart(Activity activity, int requestCode);
	void onActivityResult(int requestCode, int resultCode, Intent data);
	boolean isSignedIn();
	void signIn();
	void signOut();
	void submitScore(String leaderboardId, long score);
	void showLeaderBoards(String leaderboardId);
	void showAllLeaderBoards();
	void unlockAchievement(String achievementId);
	void incrementAchievement(String achievementId, int numSteps);
	void revealAchievement(String achievementId);
	void showAchievements();
	void loadAchievements(ItemsCallback callback);
	void saveToCloud(int snapshotName, String data);
	void loadFromCloud(int snapshotName);
}

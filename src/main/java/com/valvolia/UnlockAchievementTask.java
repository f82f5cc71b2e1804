/*
 * Unlocks the achievement whose id was captured, calling the facade on the UI thread.
 */
package com.valvolia;

class UnlockAchievementTask implements Runnable {
	private final String achievementId;
	UnlockAchievementTask(String id) {
		achievementId = id;
	}

	@Override
	public void run() {
		HualeFacade4Unity.facade.unlockAchievement(achievementId);
	}
}

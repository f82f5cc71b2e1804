/*
 * Passes one achievement id to facade.revealAchievement when the UI thread runs it.
 */
package com.valvolia;

class RevealAchievementTask implements Runnable {
	private final String achievementId;
	RevealAchievementTask(String id) {
		achievementId = id;
	}

	@Override
	public void run() {
		HualeFacade4Unity.facade.revealAchievement(achievementId);
	}
}

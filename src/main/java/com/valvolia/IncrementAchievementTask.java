/*
 * Carries an achievement id and step count to facade.incrementAchievement when the UI thread runs
 * it.
 */
package com.valvolia;

class  IncrementAchievementTask implements Runnable {
	private final String achievementId;
	private final int numSteps;
	IncrementAchievementTask(String id, int num) {
		achievementId = id;
		numSteps = num;
	}

	@Override
	public void run() {
		HualeFacade4Unity.facade.incrementAchievement(achievementId, numSteps);
	}
}

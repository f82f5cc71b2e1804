/*
 * Submits a long score on the UI thread to the leaderboard whose id was captured at construction.
 */
package com.valvolia;

class SubmitScoreTask implements Runnable {
	private final String leaderboardId;
	private final long score;

	SubmitScoreTask(String id, long s) {
		leaderboardId = id;
		score = s;
	}

	@Override
	public void run() {
		HualeFacade4Unity.facade.submitScore(leaderboardId, score);
	}
}

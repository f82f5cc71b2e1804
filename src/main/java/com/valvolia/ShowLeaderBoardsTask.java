/*
 * Opens the single leaderboard whose id was captured when the task was created.
 */
package com.valvolia;

class ShowLeaderBoardsTask implements Runnable {
	private final String leaderBoardId;

	ShowLeaderBoardsTask(String id) {
		leaderBoardId = id;
	}

	@Override
	public void run() {
		HualeFacade4Unity.facade.showLeaderBoards(leaderBoardId);
	}
}

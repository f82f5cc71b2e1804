/*
 * Shows all leaderboards through the facade when run on the UI thread.
 */
package com.valvolia;

class ShowAllLeaderBoardsTask implements Runnable {
	@Override
	public void run() {
		HualeFacade4Unity.facade.showAllLeaderBoards();
	}
}

/*
 * Opens the facade's achievements view when run on the UI thread.
 */
package com.valvolia;

class ShowAchievementsTask implements Runnable {
	ShowAchievementsTask() {
	}

	@Override
	public void run() {
		HualeFacade4Unity.facade.showAchievements();
	}

}

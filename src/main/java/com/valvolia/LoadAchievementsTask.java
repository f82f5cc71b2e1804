/*
 * Asks the facade to load achievements and sends the returned array, joined with "|" by join, as
 * OnAchievementsLoaded.
 */
package com.valvolia;

import com.valvolia.utils.UnityMassager;

class LoadAchievementsTask implements Runnable {
	LoadAchievementsTask() {
	}

	@Override
	public void run() {
		HualeFacade4Unity.facade.loadAchievements(new IAchievementListener() {

			@Override
			public void achievements(Object[] objs) {
				UnityMassager.Send("OnAchievementsLoaded", HualeFacade4Unity.join(objs));
			}
		});
	}
}

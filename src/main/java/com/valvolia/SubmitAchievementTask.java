/*
 * Carries an int achievement id, its name and a dynamic string, and forwards them in that order to
 * facade.MYW_submitAchievement on the UI thread.
 */
package com.valvolia;

class SubmitAchievementTask implements Runnable {
    private final int achievementId;
    private final String achievementName;
    private final String dynamic;

    SubmitAchievementTask(int i, String n, String d) {
        achievementId = i;
        achievementName = n;
        dynamic = d;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.MYW_submitAchievement(achievementId, achievementName, dynamic);
    }
}

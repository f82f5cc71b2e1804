/*
 * Stand-in for the game service module on Google Play games services. Sign-in goes through
 * DummyActivity: its onStart opens the sign-in screen (action com.valvolia.gms.SIGN_IN) with request
 * code 9001, and that screen's answer signs in on RESULT_OK. Scores, achievements and cloud slots
 * are kept in memory; unlocks asked while signed out come back through the IUnlockListener once
 * signed in. The leaderboard and achievement screens are intents under com.valvolia.gms.
 */
package com.valvolia.gms;

import android.app.Activity;
import android.content.Intent;

import com.valvolia.DummyActivity;
import com.valvolia.GameService;
import com.valvolia.IUnlockListener;
import com.valvolia.callback.Event;
import com.valvolia.callback.ItemsCallback;
import com.valvolia.utils.UnityMassager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleGameService implements GameService {
    private static final int REQUEST_SIGN_IN = 9001;

    private final Activity activity;
    private final IUnlockListener unlockListener;
    private boolean signedIn = false;
    private boolean signingIn = false;
    private final List<String> pendingUnlocks = new ArrayList<String>();
    private final Set<String> unlocked = new LinkedHashSet<String>();
    private final Set<String> revealed = new LinkedHashSet<String>();
    private final Map<String, Integer> steps = new HashMap<String, Integer>();
    private final Map<String, Long> bestScores = new HashMap<String, Long>();
    private final Map<Integer, String> slots = new HashMap<Integer, String>();

    private GoogleGameService(Activity activity, IUnlockListener unlockListener) {
        this.activity = activity;
        this.unlockListener = unlockListener;
    }

    public static GameService Instance(Activity activity, IUnlockListener unlockListener) {
        return new GoogleGameService(activity, unlockListener);
    }

    @Override
    public void onStart(Activity dummy, int requestCode) {
        if (signingIn) {
            signingIn = false;
            dummy.startActivityForResult(new Intent("com.valvolia.gms.SIGN_IN"), requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SIGN_IN) return;
        signedIn = resultCode == Activity.RESULT_OK;
        if (signedIn) {
            List<String> unlocks = new ArrayList<String>(pendingUnlocks);
            pendingUnlocks.clear();
            for (String id : unlocks) unlockListener.onResult(id);
        }
    }

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }

    @Override
    public void signIn() {
        if (signedIn) return;
        signingIn = true;
        activity.startActivity(new Intent(activity, DummyActivity.class));
    }

    @Override
    public void signOut() {
        signedIn = false;
    }

    @Override
    public void submitScore(String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        if (best == null || score > best) bestScores.put(leaderboardId, score);
    }

    @Override
    public void showLeaderBoards(String leaderboardId) {
        activity.startActivity(new Intent("com.valvolia.gms.LEADERBOARD").putExtra("id", leaderboardId)
                .putExtra("score", bestScores.get(leaderboardId)));
    }

    @Override
    public void showAllLeaderBoards() {
        activity.startActivity(new Intent("com.valvolia.gms.LEADERBOARDS"));
    }

    @Override
    public void unlockAchievement(String achievementId) {
        if (signedIn) unlocked.add(achievementId);
        else pendingUnlocks.add(achievementId);
    }

    @Override
    public void incrementAchievement(String achievementId, int numSteps) {
        Integer done = steps.get(achievementId);
        steps.put(achievementId, (done == null ? 0 : done) + numSteps);
    }

    @Override
    public void revealAchievement(String achievementId) {
        revealed.add(achievementId);
    }

    @Override
    public void showAchievements() {
        activity.startActivity(new Intent("com.valvolia.gms.ACHIEVEMENTS")
                .putExtra("unlocked", unlocked.toArray(new String[0])).putExtra("revealed", revealed.toArray(new String[0]))
                .putExtra("steps", new HashMap<String, Integer>(steps)));
    }

    @Override
    public void loadAchievements(ItemsCallback callback) {
        List<Event> events = new ArrayList<Event>();
        for (String id : unlocked) events.add(new Event(id));
        callback.process(events.toArray(new Event[0]));
    }

    @Override
    public void saveToCloud(int snapshotName, String data) {
        slots.put(snapshotName, data);
    }

    /**
     * Sends the slot to Unity as OnLoadFromCloud "slot|data", with "" for an empty slot.
     */
    @Override
    public void loadFromCloud(int snapshotName) {
        String data = slots.get(snapshotName);
        UnityMassager.Send("OnLoadFromCloud", snapshotName + "|" + (data == null ? "" : data));
    }
}

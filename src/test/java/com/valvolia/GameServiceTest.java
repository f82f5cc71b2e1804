/*
 * Robolectric tests of the game-service bridge: sign-in through DummyActivity, scores and
 * leaderboard screens, achievements, cloud slots, and the case where
 * PluginConfig.HAS_GOOGLE_SERVICE is off. Sign-in is driven by hand: the test builds DummyActivity
 * from the started intent, checks its SIGN_IN request, and feeds back a result. Results are read
 * from the started intents and from the ordered Unity messages.
 */
package com.valvolia;

import static com.valvolia.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valvolia.define.PluginConfig;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {

    /** SignIn as Unity calls it, and the player's answer on the sign-in screen. */
    private static DummyActivity signIn(UnityHostExample.GameActivity game, int answer) {
        HualeFacade4Unity.SignIn();
        // DummyActivity is built from the intent that SignIn started, and it in turn requests the
        // sign-in screen for a result.
        DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertEquals("com.valvolia.gms.SIGN_IN", shadowOf(dummy).getNextStartedActivityForResult().intent.getAction());
        // The answer is delivered under request code 9001, and either answer makes DummyActivity
        // finish.
        dummy.onActivityResult(9001, answer, null);
        return dummy;
    }

    @Test
    public void signInGoesThroughDummyActivity() {
        UnityHostExample.GameActivity game = startGame();
        assertTrue(signIn(game, Activity.RESULT_CANCELED).isFinishing());
        assertFalse(HualeFacade4Unity.HasAuthorised());
        assertTrue(signIn(game, Activity.RESULT_OK).isFinishing());
        assertTrue(HualeFacade4Unity.HasAuthorised());
        HualeFacade4Unity.SignOut();
        assertFalse(HualeFacade4Unity.HasAuthorised());
    }

    @Test
    public void scoresAndLeaderboards() {
        UnityHostExample.GameActivity game = startGame();
        HualeFacade4Unity.SubmitScore("board1", 120L);
        HualeFacade4Unity.SubmitScore("board1", 90L);
        HualeFacade4Unity.ShowLeaderBoards("board1");
        Intent board = shadowOf(game).getNextStartedActivity();
        assertEquals("board1", board.getStringExtra("id"));
        // The leaderboard intent carries the higher of the two scores: 120, not the later 90.
        assertEquals(120L, board.getLongExtra("score", 0));
        HualeFacade4Unity.ShowAllLeaderBoards();
        assertEquals("com.valvolia.gms.LEADERBOARDS", shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void achievementsAskedSignedOutAreUnlockedOnSignIn() {
        UnityHostExample.GameActivity game = startGame();
        HualeFacade4Unity.LoadAchievements();
        HualeFacade4Unity.UnlockAchievement("first_win");
        HualeFacade4Unity.LoadAchievements();
        signIn(game, Activity.RESULT_OK);
        HualeFacade4Unity.UnlockAchievement("hundred_coins");
        HualeFacade4Unity.IncrementAchievement("collector", 3);
        HualeFacade4Unity.IncrementAchievement("collector", 2);
        HualeFacade4Unity.RevealAchievement("secret");
        HualeFacade4Unity.LoadAchievements();
        // Loads made while signed out report 0. The unlock made while signed out is kept and
        // applied after sign-in, so the last load lists first_win and hundred_coins.
        assertEquals(Arrays.asList("OnAchievementsLoaded(0)", "OnAchievementsLoaded(0)",
                "OnAchievementsLoaded(first_win|hundred_coins)"), unity());
        HualeFacade4Unity.ShowAchievements();
        Intent screen = shadowOf(game).getNextStartedActivity();
        // Increments add up per id: 3 + 2 gives 5.
        assertEquals(Collections.singletonMap("collector", 5), screen.getSerializableExtra("steps"));
        assertArrayEquals(new String[] { "secret" }, screen.getStringArrayExtra("revealed"));
    }

    @Test
    public void cloudSlotGivesTheSavedDataBack() {
        startGame();
        HualeFacade4Unity.SaveToCloud(3, "level=7");
        HualeFacade4Unity.LoadFromCloud(3);
        HualeFacade4Unity.LoadFromCloud(4);
        // An empty slot reports an empty data field after the '|'.
        assertEquals(Arrays.asList("OnLoadFromCloud(3|level=7)", "OnLoadFromCloud(4|)"), unity());
    }

    @Test
    public void withoutTheServiceEveryCallIsQuiet() {
        reset();
        PluginConfig.load(RuntimeEnvironment.getApplication());
        // The flag is set after load, so the loaded config cannot turn the service back on.
        PluginConfig.HAS_GOOGLE_SERVICE = false;
        UnityHostExample.GameActivity game = launch();
        HualeFacade4Unity.SignIn();
        HualeFacade4Unity.SubmitScore("board1", 1L);
        HualeFacade4Unity.ShowAllLeaderBoards();
        HualeFacade4Unity.UnlockAchievement("first_win");
        HualeFacade4Unity.LoadAchievements();
        HualeFacade4Unity.SaveToCloud(1, "x");
        HualeFacade4Unity.LoadFromCloud(1);
        // None of these calls starts an activity or sends anything to Unity.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(HualeFacade4Unity.HasAuthorised());
        assertEquals(Collections.emptyList(), unity());
    }
}

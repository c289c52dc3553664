/*
 * Robolectric tests of the activity's games calls, run against a sign-in that is kept per
 * application and a games service that keeps each account's scores and achievements. When signed
 * out, GooglePlayAction(0) signs in and then opens the achievements screen; once signed in, it
 * opens the leaderboards screen. The tests read each screen back as the next activity started for
 * result, with its request code and extras. Scores and unlocks sent while signed out do not reach
 * the service, and only the highest score per board is kept.
 */
package com.dalranix.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private GEActivityGPGS activity;

    @Before
    public void startApp() throws Exception {
        activity = AppStartTest.start();
    }

    /**
     * Takes the next activity started for result, so each screen is read only once; signIn uses
     * this to discard the screen that opens after sign-in.
     */
    private IntentForResult nextScreen() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void signIn() {
        activity.GooglePlayAction(0);
        nextScreen();
    }

    @Test
    public void actionZeroSignsInThenShowsLeaderboardsWithTheBestScores() {
        // Sent while signed out, so 99 must not reach the board: the check below expects 50, not
        // 99.
        activity.GooglePlaySetLeaderboardScore("board", 99);

        activity.GooglePlayAction(0);
        assertTrue(activity.isSignedIn());
        IntentForResult screen = nextScreen();
        assertEquals(AchievementsClient.ACTION, screen.intent.getAction());
        assertEquals(9003, screen.requestCode);

        // With 50 and then 20, only the higher score is kept, so the board holds 50.
        activity.GooglePlaySetLeaderboardScore("board", 50);
        activity.GooglePlaySetLeaderboardScore("board", 20);
        activity.GooglePlayAction(0);
        screen = nextScreen();
        assertEquals(LeaderboardsClient.ACTION, screen.intent.getAction());
        assertEquals(9004, screen.requestCode);
        assertEquals(Collections.singletonMap("board", 50L), screen.intent.getSerializableExtra(LeaderboardsClient.EXTRA_SCORES));
    }

    @Test
    public void unlockedAchievementsShowWithPopupsSetUpOnce() {
        // Unlocked before sign-in, so "early" must be missing from the list checked at the end.
        activity.GooglePlayUnlockAchievement("early");
        signIn();

        activity.GooglePlayUnlockAchievement("first");
        // Fetches the same client the activity uses, because the games service keeps one client
        // for each account.
        GamesClient games = Games.getGamesClient(activity, GoogleSignIn.getLastSignedInAccount(activity));
        assertSame(activity.findViewById(android.R.id.content), games.viewForPopups);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, games.gravityForPopups);
        // The field is cleared so the next unlock shows whether popups get set up again; the null
        // that follows proves they do not.
        games.viewForPopups = null;
        activity.GooglePlayUnlockAchievement("second");
        assertNull(games.viewForPopups);

        // Action 1 opens the achievements screen under request code 9003, listing the unlocks in
        // order.
        activity.GooglePlayAction(1);
        IntentForResult screen = nextScreen();
        assertEquals(9003, screen.requestCode);
        assertEquals(Arrays.asList("first", "second"), screen.intent.getStringArrayListExtra(AchievementsClient.EXTRA_UNLOCKED));
    }

    @Test
    public void playerIsTheSignedInAccount() {
        signIn();

        // Sign-in here uses the machine's user name as the account name, so the player id and the
        // display name both equal it.
        assertEquals(System.getProperty("user.name"), activity.getGooglePlayPlayerID());
        assertEquals(System.getProperty("user.name"), activity.getGooglePlayPlayerDisplayName());
    }

    @Test
    public void achievementToastShowsOnlyWhenSignedOut() {
        // While signed out the activity shows its own toast; after sign-in the count stays at 1,
        // so no second toast appears.
        activity.achievementToast("Century");
        assertEquals("Achievement Unlocked: Century", ShadowToast.getTextOfLatestToast());

        signIn();
        activity.achievementToast("Fifty");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void signOutSignsOutAndReachesTheEngine() {
        signIn();
        // Sign-out must clear the sign-in and also reach the renderer, whose flag records the
        // engine's sign-out call.
        activity.GooglePlaySignOut();

        assertFalse(activity.isSignedIn());
        assertTrue(GEActivityGPGS.m_GLView.GetRenderer().isSignedOut());
    }
}

/*
 * Robolectric tests for Play Games sign-in, achievements and leaderboards. The signIn helper
 * answers the sign-in screen that naomic opens, then pauses and resumes the activity so the result
 * takes effect. Screens that naomic starts for a result are read from the activity's shadow and
 * checked by action, request code and extras; toasts are checked through ShadowToast.
 */
package com.norsalio.herowarfighter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Play Games sign-in, achievements, leaderboards. */
public class PlayGamesJobsTest extends LaunchedGame {
    /** Opens the sign-in screen, answers it with result and data, then resumes naomic. */
    private void signIn(int result, Intent data) {
        naomic.PlayGameGoogleSignIn();
        // The sign-in screen is expected to be started for a result with request code 9001; the
        // shadow's queue of started activities yields it.
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, screen.intent.getAction());
        assertEquals(9001, screen.requestCode);
        // receiveResult delivers result and data to naomic as if the sign-in screen had returned.
        shadowOf(activity).receiveResult(screen.intent, result, data);
        // The result alone is not expected to connect; the following resume is, and idle runs what
        // that resume posts.
        controller.pause().resume();
        idle();
    }

    private IntentForResult nextScreen() {
        // Idles first so that a screen naomic posted gets started; returns null when none was
        // started.
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void signInConnectsOnTheNextResumeAndToastsOnce() {
        // An OK result carrying an account name signs the player in with one connected toast. The
        // second pause and resume must not toast again, so the count stays 1.
        signIn(Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        assertTrue(naomic.IsPlayGameSignedIn());
        assertEquals("Connected to Play Game.", ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void cancelledSignInFailsSilentSignInAndToastsOnce() {
        // A cancelled result with no data leaves the player signed out with one failure toast; a
        // later resume must not add another.
        signIn(Activity.RESULT_CANCELED, null);
        assertFalse(naomic.IsPlayGameSignedIn());
        assertEquals("Play Game - Connection Failure.", ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void achievementsUnlockAndShowOnlyWhenSignedIn() {
        // While signed out, unlocking and showing achievements start no screen.
        naomic.PlayGameSetAchievements("first_win");
        naomic.PlayGameShowAchievements();
        assertNull(nextScreen());

        signIn(Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        naomic.PlayGameSetAchievements("first_win");
        naomic.PlayGameShowAchievements();
        // Once signed in, the achievements screen uses request code 9003 and carries first_win in
        // its achievements extra.
        IntentForResult screen = nextScreen();
        assertEquals(9003, screen.requestCode);
        assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, screen.intent.getAction());
        assertArrayEquals(new String[] {"first_win"}, screen.intent.getStringArrayExtra(AchievementsClient.EXTRA_ACHIEVEMENTS));
    }

    @Test
    public void scoreIsSubmittedAndThatLeaderboardShows() {
        signIn(Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
        // A score of 1200 on stage_1, then that board is shown. The screen with code 9004 names
        // the board and carries the score as a long extra; getLongExtra falls back to 0 if the
        // extra is absent.
        naomic.PlayGameSetScore("stage_1", 1200);
        naomic.PlayGameShowLeaderBoards("stage_1");
        IntentForResult screen = nextScreen();
        assertEquals(9004, screen.requestCode);
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARD, screen.intent.getAction());
        assertEquals("stage_1", screen.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        assertEquals(1200, screen.intent.getLongExtra(LeaderboardsClient.EXTRA_SCORE, 0));
    }
}

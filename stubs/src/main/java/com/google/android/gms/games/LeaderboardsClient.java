/*
 * Stand-in for Play Games (com.google.android.gms.games, not served here; sign-in services are not rebuilt).
 * Submits scores, keeping the best one per leaderboard; a leaderboard's screen comes as an Intent
 * (ACTION_SHOW_LEADERBOARD) naming it and the best score.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final String EXTRA_SCORE = "score";
    private static final String KEY_SCORE = "score.";

    private final SharedPreferences data;

    LeaderboardsClient(SharedPreferences data) {
        this.data = data;
    }

    public void submitScore(String leaderboardId, long score) {
        if (score > data.getLong(KEY_SCORE + leaderboardId, Long.MIN_VALUE)) {
            data.edit().putLong(KEY_SCORE + leaderboardId, score).apply();
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        if (data.contains(KEY_SCORE + leaderboardId)) {
            intent.putExtra(EXTRA_SCORE, data.getLong(KEY_SCORE + leaderboardId, 0));
        }
        return Tasks.forResult(intent);
    }
}

/*
 * Stand-in for Play Games (com.google.android.gms.games, not served here; sign-in services are not rebuilt). Hands
 * out the clients of a signed-in account, whose achievements and scores are kept in the app's preferences, one
 * file per account.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private Games() {
    }

    private static SharedPreferences data(Activity activity, GoogleSignInAccount account) {
        return activity.getApplicationContext().getSharedPreferences("games." + account.getEmail(), Context.MODE_PRIVATE);
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient(data(activity, account));
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(data(activity, account));
    }

    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient();
    }
}

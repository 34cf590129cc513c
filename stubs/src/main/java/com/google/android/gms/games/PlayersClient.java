/*
 * Stand-in for Play Games (com.google.android.gms.games, not served here; sign-in services are not rebuilt). Gives
 * the player of the signed-in account.
 */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        return Tasks.forResult(new Player());
    }
}

/*
 * Stand-in for Play Games (com.google.android.gms.games, not served here; sign-in services are not rebuilt). A player, named after the account.
 */
package com.google.android.gms.games;

public final class Player {
    private final String displayName;

    Player(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}

/*
 * Stand-in for Play Games (com.google.android.gms.games, not served here; sign-in services are not rebuilt). The
 * player of the signed-in account.
 */
package com.google.android.gms.games;

public final class Player {
    Player() {
    }
}

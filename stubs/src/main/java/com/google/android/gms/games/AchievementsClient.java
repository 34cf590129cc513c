/*
 * Stand-in for Play Games (com.google.android.gms.games, not served here; sign-in services are not rebuilt).
 * Unlocks achievements; the achievements screen comes as an Intent (ACTION_SHOW_ACHIEVEMENTS) naming the unlocked
 * ones (EXTRA_ACHIEVEMENTS).
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public final class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_ACHIEVEMENTS = "achievements";
    private static final String KEY_UNLOCKED = "unlocked";

    private final SharedPreferences data;

    AchievementsClient(SharedPreferences data) {
        this.data = data;
    }

    public void unlock(String achievementId) {
        Set<String> unlocked = new HashSet<>(data.getStringSet(KEY_UNLOCKED, new HashSet<>()));
        unlocked.add(achievementId);
        data.edit().putStringSet(KEY_UNLOCKED, unlocked).apply();
    }

    public Task<Intent> getAchievementsIntent() {
        Set<String> unlocked = new TreeSet<>(data.getStringSet(KEY_UNLOCKED, new HashSet<>()));
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS)
                .putExtra(EXTRA_ACHIEVEMENTS, unlocked.toArray(new String[0])));
    }
}

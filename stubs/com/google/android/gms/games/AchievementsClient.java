/* Stand-in for the games service. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class AchievementsClient {

    public static final String ACTION = "com.google.android.gms.games.ACHIEVEMENTS";
    public static final String EXTRA_UNLOCKED = "unlocked";

    private final GamesClient games;

    AchievementsClient(GamesClient games) {
        this.games = games;
    }

    /**
     * Only records the id here; the real client reports the unlock to the games service.
     */
    public void unlock(String id) {
        games.achievements.add(id);
    }

    public Task<Intent> getAchievementsIntent() {
        return new Task<>(new Intent(ACTION).putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<>(games.achievements)));
    }
}

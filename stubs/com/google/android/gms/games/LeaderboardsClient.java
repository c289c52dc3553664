/* Stand-in for the games service. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public class LeaderboardsClient {

    public static final String ACTION = "com.google.android.gms.games.LEADERBOARDS";
    public static final String EXTRA_SCORES = "scores";

    private final GamesClient games;

    LeaderboardsClient(GamesClient games) {
        this.games = games;
    }

    /** Keeps the highest score submitted for each leaderboard. */
    public void submitScoreImmediate(String leaderboardId, long score) {
        // Returns nothing, whereas the real call returns a task with the outcome of the
        // submission.
        games.scores.merge(leaderboardId, score, Math::max);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(new Intent(ACTION).putExtra(EXTRA_SCORES, new HashMap<>(games.scores)));
    }
}

/* Stand-in for the games service (not served here): it keeps each account's achievements and scores on this machine. */
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Map;
import java.util.WeakHashMap;

public final class Games {

    private static final Map<GoogleSignInAccount, GamesClient> accounts = new WeakHashMap<>();

    public static synchronized GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
        return accounts.computeIfAbsent(account, GamesClient::new);
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient(getGamesClient(context, account));
    }

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient(getGamesClient(context, account));
    }
}

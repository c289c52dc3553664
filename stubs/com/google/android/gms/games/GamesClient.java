/* Stand-in for the games service. */
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GamesClient {

    private final String accountName;
    final Map<String, Long> scores = new HashMap<>();
    final Set<String> achievements = new LinkedHashSet<>();
    public View viewForPopups;
    public int gravityForPopups;

    GamesClient(GoogleSignInAccount account) {
        accountName = account.getDisplayName();
    }

    public Task<String> getCurrentAccountName() {
        return new Task<>(accountName);
    }

    /**
     * Returns nothing and only stores the view, whereas the real client returns a task.
     */
    public void setViewForPopups(View view) {
        viewForPopups = view;
    }

    public void setGravityForPopups(int gravity) {
        gravityForPopups = gravity;
    }
}

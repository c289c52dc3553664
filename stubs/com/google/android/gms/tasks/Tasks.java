/* Stand-in for the games service's tasks. */
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {

    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        return task.result;
    }
}

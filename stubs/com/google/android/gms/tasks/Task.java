/* Stand-in for the games service's tasks (not served here): a task that has already succeeded. */
package com.google.android.gms.tasks;

public class Task<T> {

    final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}

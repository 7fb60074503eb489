package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' Task: a result or a failure, set before the task is handed out (the
 * instance-id stand-in completes it at once). addOnCompleteListener runs the listener on the
 * given executor.
 */
public class Task<T> {
    private T result;
    private Exception exception;

    public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        executor.execute(() -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}

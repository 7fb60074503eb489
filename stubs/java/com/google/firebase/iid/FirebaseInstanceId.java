package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseInstanceId: no server; the token is a random UUID made the first
 * time it is asked for, once per process, and getInstanceId() returns a task already completed
 * with it.
 */
public class FirebaseInstanceId {
    private static String token;

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        return new FirebaseInstanceId();
    }

    public Task<InstanceIdResult> getInstanceId() {
        Task<InstanceIdResult> task = new Task<>();
        task.setResult(new InstanceIdResult(token()));
        return task;
    }

    private static synchronized String token() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}

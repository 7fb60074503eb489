package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import e.d.d.c_2;
import e.d.d.m.w;

/**
 * Stand-in for Firebase's FirebaseInstanceId: no server; the token is the one the process store
 * {@link #i} makes, and f() (getInstanceId) returns a task already completed with it.
 */
public class FirebaseInstanceId {
    /** The process's token store. */
    public static final w i = new w();

    public static FirebaseInstanceId getInstance(c_2 app) {
        return new FirebaseInstanceId();
    }

    public Task<InstanceIdResult> f() {
        Task<InstanceIdResult> task = new Task<>();
        task.setResult(new InstanceIdResult(i.a()));
        return task;
    }
}

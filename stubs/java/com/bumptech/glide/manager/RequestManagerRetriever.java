package com.bumptech.glide.manager;

import android.content.Context;

import com.bumptech.glide.RequestManager;

/** Stand-in for Glide's RequestManagerRetriever: a request manager for the given context. */
public class RequestManagerRetriever {

    public RequestManager get(Context context) {
        return new RequestManager();
    }
}

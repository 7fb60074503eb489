package com.bumptech.glide;

import android.graphics.drawable.Drawable;

/** Stand-in for Glide's RequestManager: starts a request for a drawable, a resource or a file path. */
public class RequestManager {

    public RequestBuilder load(Drawable drawable) {
        return new RequestBuilder(drawable);
    }

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(resourceId);
    }

    public RequestBuilder load(String path) {
        return new RequestBuilder(path);
    }
}

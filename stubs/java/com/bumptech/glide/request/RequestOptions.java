package com.bumptech.glide.request;

/** Stand-in for Glide's RequestOptions: only the target size of a decoded image. */
public class RequestOptions {
    public int overrideWidth;
    public int overrideHeight;

    public RequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }
}

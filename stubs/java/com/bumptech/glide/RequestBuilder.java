package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for Glide's RequestBuilder: into() loads at once on the calling thread. A drawable or a
 * resource id is set as it is; a file path is decoded as an image (down-sampled towards the
 * override size), else a frame or the embedded picture of a video or audio file is used; when
 * nothing loads the placeholder shows.
 */
public class RequestBuilder {
    private final Object model;
    private Drawable placeholder;
    private int width;
    private int height;

    RequestBuilder(Object model) {
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        width = options.overrideWidth;
        height = options.overrideHeight;
        return this;
    }

    public RequestBuilder placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public void into(ImageView view) {
        if (model instanceof Drawable) {
            view.setImageDrawable((Drawable) model);
        } else if (model instanceof Integer) {
            view.setImageResource((Integer) model);
        } else {
            Bitmap bitmap = model == null ? null : decode((String) model);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                view.setImageDrawable(placeholder);
            }
        }
    }

    private Bitmap decode(String path) {
        if (!new File(path).canRead()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            BitmapFactory.decodeFile(path, options);
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            return bitmap;
        }
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            bitmap = retriever.getFrameAtTime();
            if (bitmap == null) {
                byte[] picture = retriever.getEmbeddedPicture();
                if (picture != null) {
                    bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                }
            }
        } catch (RuntimeException | IOException e) {
            // Neither an image nor a media file the retriever can read: the placeholder shows.
        }
        return bitmap;
    }
}

package com.fuzzproductions.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the fuzzproductions RatingBar: five drawn stars. A touch on an enabled bar sets the
 * rating to the number of stars up to the touched one; every change goes to the listener.
 */
public class RatingBar extends View {
    private static final int STARS = 5;
    private static final int STAR_COLOR = 0xFFFFC107;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private OnRatingBarChangeListener listener;

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        if (rating != this.rating) {
            this.rating = rating;
            invalidate();
            if (listener != null) {
                listener.onRatingChange(this, rating);
            }
        }
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS;
        float radius = Math.min(cell, getHeight()) * 0.45f;
        paint.setColor(STAR_COLOR);
        paint.setStrokeWidth(radius * 0.1f);
        for (int i = 0; i < STARS; i++) {
            star.reset();
            // ten corners, alternating outer and inner radius, the first pointing up
            for (int corner = 0; corner < 10; corner++) {
                double angle = Math.PI / 5 * corner - Math.PI / 2;
                float r = corner % 2 == 0 ? radius : radius * 0.4f;
                float x = cell * i + cell / 2 + (float) (r * Math.cos(angle));
                float y = getHeight() / 2f + (float) (r * Math.sin(angle));
                if (corner == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            paint.setStyle(i < rating ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawPath(star, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int stars = (int) (event.getX() / (getWidth() / (float) STARS)) + 1;
                setRating(Math.max(1, Math.min(STARS, stars)));
                return true;
            default:
                return false;
        }
    }

    /** Told the new rating whenever it changes. */
    public interface OnRatingBarChangeListener {
        void onRatingChange(RatingBar ratingBar, float rating);
    }
}

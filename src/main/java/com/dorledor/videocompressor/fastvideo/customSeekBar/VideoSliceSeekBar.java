/*
 * Maps values to pixels along the view's width minus one thumb radius at each end, so thumbs at 0
 * and max stay inside the view. A touch-down picks a thumb, each move drags it within 0..max while
 * keeping the gap to the other thumb at least progressMinDiff, and up or cancel clears the pick.
 * Drags and setters both go through rangeChanged, which notifies and redraws; onDraw paints the
 * track, the selected span, the optional play marker and then the thumbs.
 */
package com.dorledor.videocompressor.fastvideo.customSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over 0..max (milliseconds) with a left and a right thumb that pick a slice, and an
 * optional play marker. The listener hears every change of the range, whether it comes from a
 * drag or from the setters.
 */
public class VideoSliceSeekBar extends View {
    private static final int THUMB_NONE = 0;
    private static final int THUMB_LEFT = 1;
    private static final int THUMB_RIGHT = 2;

    public interface SeekBarChangeListener {
        void onRangeChanged(int leftProgress, int rightProgress);
    }

    /**
     * The setters store values as given, with no clamping or gap check; only drags enforce the
     * bounds and progressMinDiff.
     */
    private int maxValue = 100;
    private int leftProgress = 0;
    private int rightProgress = 100;
    private int progressMinDiff = 0;
    private int selectedThumb = THUMB_NONE;
    private boolean sliceBlocked = false;
    private boolean playProgressShown = false;
    private int playProgress = 0;
    private SeekBarChangeListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float barHeight;

    public VideoSliceSeekBar(Context context) {
        this(context, null);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        barHeight = 4 * density;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        rangeChanged();
    }

    public void setLeftProgress(int leftProgress) {
        this.leftProgress = leftProgress;
        rangeChanged();
    }

    public void setRightProgress(int rightProgress) {
        this.rightProgress = rightProgress;
        rangeChanged();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    /**
     * Read only while dragging; changing it neither moves the thumbs nor notifies the listener.
     */
    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
    }

    /** 1 while the left thumb is dragged, 2 while the right one is, 0 otherwise. */
    public int getSelectedThumb() {
        return selectedThumb;
    }

    /** While blocked, touches do not move the thumbs. */
    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
    }

    /**
     * Only redraws; the marker is not part of the range, so the listener is not called.
     */
    public void showPlayProgress(int positionMs) {
        playProgressShown = true;
        playProgress = positionMs;
        invalidate();
    }

    public void hidePlayProgress() {
        playProgressShown = false;
        invalidate();
    }

    private void rangeChanged() {
        if (listener != null) {
            listener.onRangeChanged(leftProgress, rightProgress);
        }
        invalidate();
    }

    /**
     * Example: a 220 px view with a 10 px radius has a 200 px track, so 50 of max 100 lands at 10
     * + 100 = 110. A max of 0 or less puts every value at the left end.
     */
    private float xOf(int value) {
        float width = getWidth() - 2 * thumbRadius;
        return thumbRadius + (maxValue <= 0 ? 0 : width * value / maxValue);
    }

    /**
     * Inverse of xOf, rounded: with the same sizes, x = 115 gives round(52.5) = 53. It returns 0
     * before layout or when the view is narrower than two thumbs; touches beyond the track give
     * values outside 0..max.
     */
    private int valueAt(float x) {
        float width = getWidth() - 2 * thumbRadius;
        if (width <= 0) {
            return 0;
        }
        return Math.round((x - thumbRadius) / width * maxValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event refuses the gesture, so its later events are not
        // delivered here.
        if (sliceBlocked) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float leftX = xOf(leftProgress);
                float rightX = xOf(rightProgress);
                // When both thumbs sit on one spot, the side of the touch decides.
                boolean left = leftX == rightX ? x < leftX : Math.abs(x - leftX) <= Math.abs(x - rightX);
                selectedThumb = left ? THUMB_LEFT : THUMB_RIGHT;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example with progressMinDiff 10 and the right thumb at 60: dragging the left
                // thumb to 70 stops at 50, and dragging it to -5 stops at 0.
                int value = valueAt(x);
                if (selectedThumb == THUMB_LEFT) {
                    leftProgress = Math.max(0, Math.min(value, rightProgress - progressMinDiff));
                    rangeChanged();
                } else if (selectedThumb == THUMB_RIGHT) {
                    rightProgress = Math.min(maxValue, Math.max(value, leftProgress + progressMinDiff));
                    rangeChanged();
                }
                // Moves with no thumb picked change nothing but are still consumed.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedThumb = THUMB_NONE;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float leftX = xOf(leftProgress);
        float rightX = xOf(rightProgress);

        paint.setColor(Color.LTGRAY);
        canvas.drawRect(thumbRadius, cy - barHeight / 2, getWidth() - thumbRadius, cy + barHeight / 2, paint);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        canvas.drawRect(leftX, cy - barHeight / 2, rightX, cy + barHeight / 2, paint);

        // The marker, half a bar height wide and as tall as a thumb, is drawn before the thumbs so
        // they cover it.
        if (playProgressShown) {
            float px = xOf(playProgress);
            paint.setColor(Color.RED);
            canvas.drawRect(px - barHeight / 4, cy - thumbRadius, px + barHeight / 4, cy + thumbRadius, paint);
        }

        // The dragged thumb is drawn dark grey; the right thumb is drawn last, so it covers the
        // left one where they meet.
        paint.setColor(selectedThumb == THUMB_LEFT ? Color.DKGRAY : Color.rgb(0x15, 0x65, 0xC0));
        canvas.drawCircle(leftX, cy, thumbRadius, paint);
        paint.setColor(selectedThumb == THUMB_RIGHT ? Color.DKGRAY : Color.rgb(0x15, 0x65, 0xC0));
        canvas.drawCircle(rightX, cy, thumbRadius, paint);
    }
}

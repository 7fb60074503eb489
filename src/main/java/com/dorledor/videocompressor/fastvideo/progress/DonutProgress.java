/*
 * Draws a grey full ring with a blue arc over it and then the progress number as text in the
 * centre. Both rings sit in the largest square centred in the view, inset by half the stroke so
 * the stroke stays inside. setProgress only stores the value and asks for a redraw, which onDraw
 * picks up.
 */
package com.dorledor.videocompressor.fastvideo.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled to the progress (0..100) with the percentage written in the middle.
 * setProgress may be called from any thread.
 */
public class DonutProgress extends View {
    private int progress = 0;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float strokeWidth;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 8 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
    }

    /**
     * Values are stored unclamped, so the text shows whatever is passed, e.g. 150%.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + strokeWidth / 2;
        float top = (getHeight() - size) / 2 + strokeWidth / 2;
        ring.set(left, top, left + size - strokeWidth, top + size - strokeWidth);

        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        // The arc starts at the top (-90 degrees) and runs clockwise; a progress of 25 sweeps 90
        // degrees, a quarter of the ring.
        canvas.drawArc(ring, -90, 360f * progress / 100, false, ringPaint);

        // Offsetting by half of descent plus ascent centres the glyphs vertically instead of
        // putting the baseline at the middle.
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, textY, textPaint);
    }
}

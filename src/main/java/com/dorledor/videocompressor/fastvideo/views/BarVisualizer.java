/*
 * Attaches an audio Visualizer to a session, stores each captured waveform from the capture
 * callback and asks for a redraw. onDraw then samples 50 evenly spaced bytes of the latest
 * waveform and draws one bottom-aligned bar per sample, taller the farther the sample is from
 * silence. Nothing is drawn until a first capture arrives.
 */
package com.dorledor.videocompressor.fastvideo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws vertical bars from the waveform of an audio session. The owner releases
 * audioVisualizer when done.
 */
public class BarVisualizer extends View {
    private static final int BAR_COUNT = 50;
    private static final int CAPTURE_SIZE = 256;

    public Visualizer audioVisualizer;
    private byte[] waveform;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarVisualizer(Context context) {
        this(context, null);
    }

    public BarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    /** Listens to the given audio session; a visualizer from an earlier call is released. */
    public void setAudioSessionId(int audioSessionId) {
        if (audioVisualizer != null) {
            audioVisualizer.release();
        }
        audioVisualizer = new Visualizer(audioSessionId);
        audioVisualizer.setCaptureSize(CAPTURE_SIZE);
        // Captures waveform only, not FFT, at half the highest rate the platform allows.
        audioVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                waveform = bytes;
                // postInvalidate works from any thread, whichever thread the capture callback runs
                // on.
                postInvalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        audioVisualizer.setEnabled(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Copying the field to a local keeps one array for the whole draw, even if a new capture
        // replaces the field meanwhile.
        byte[] bytes = waveform;
        if (bytes == null || bytes.length == 0) {
            return;
        }
        float barWidth = (float) getWidth() / BAR_COUNT;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Waveform samples are unsigned 8-bit values centred on 128.
            int sample = bytes[i * bytes.length / BAR_COUNT] & 0xff;
            // Example: a byte of 192 is 64 away from the centre, so its bar fills half the view's
            // height; 128 gives no bar.
            float height = Math.abs(sample - 128) / 128f * getHeight();
            float left = i * barWidth;
            // Each bar is inset 1 px on both sides to leave a gap between neighbours.
            canvas.drawRect(left + 1, getHeight() - height, left + barWidth - 1, getHeight(), paint);
        }
    }
}

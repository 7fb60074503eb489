/*
 * Extends the platform video view so that each start or pause, after the superclass has handled
 * it, is reported to the one listener set through setOnPlayPauseListener; with none set, the calls
 * behave as in VideoView.
 */
package com.dorledor.videocompressor.fastvideo.customSeekBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its listener when playback starts (hide the play button) and pauses
 * (show it).
 */
public class MyVideoView extends VideoView {
    public interface PlayPauseListener {
        void showPlayButton();

        void hidePlayButton();
    }

    public interface VideoListener {
        void onVideoPause();

        void onVideoPlay();
    }

    private PlayPauseListener playPauseListener;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayPauseListener(PlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    /**
     * The listener runs after super.start(), so playback has already been requested by the time
     * the play button is hidden.
     */
    @Override
    public void start() {
        super.start();
        if (playPauseListener != null) {
            playPauseListener.hidePlayButton();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (playPauseListener != null) {
            playPauseListener.showPlayButton();
        }
    }
}

package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the warkiz IndicatorSeekBar: a framework SeekBar whose float range is taken in
 * whole steps. The listener type has no methods, so there is nothing to call.
 */
public class IndicatorSeekBar extends SeekBar {
    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMin(float min) {
        setMin((int) min);
    }

    public void setMax(float max) {
        setMax((int) max);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
    }
}

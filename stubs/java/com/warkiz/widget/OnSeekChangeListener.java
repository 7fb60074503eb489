package com.warkiz.widget;

/**
 * Stand-in for the warkiz IndicatorSeekBar's change listener. The app's
 * listener implements no method, so the stand-in declares none.
 */
public interface OnSeekChangeListener {
}

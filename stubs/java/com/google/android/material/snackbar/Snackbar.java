package com.google.android.material.snackbar;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for Material's Snackbar: a bar with the text that show() puts at the bottom of the given
 * parent and takes away again after the duration.
 */
public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        float density = parent.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        TextView textView = new TextView(parent.getContext());
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(padding, padding, padding, padding);
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(Color.LTGRAY);
        view.addView(textView);
    }

    /** The view is the layout that will host the bar (the caller finds it). */
    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar((ViewGroup) view, text, duration);
    }

    public View getView() {
        return view;
    }

    public void show() {
        parent.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, duration == LENGTH_SHORT ? 1500 : 2750);
    }
}

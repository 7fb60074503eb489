package e.f.a;

/**
 * Stand-in for the warkiz IndicatorSeekBar's change listener, under the name the app calls. The
 * app's listener implements no method, so the stand-in declares none.
 */
public interface OnSeekChangeListener {
}

package androidx.recyclerview.widget;

/**
 * Stand-in for AndroidX SimpleItemAnimator: the RecyclerView stand-in runs no animations, so the
 * change-animation setting has nothing to turn off.
 */
public class SimpleItemAnimator {
    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
    }
}

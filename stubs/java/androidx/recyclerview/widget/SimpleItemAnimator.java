package androidx.recyclerview.widget;

/**
 * Stand-in for AndroidX SimpleItemAnimator: the RecyclerView stand-in runs no animations, so this
 * only keeps the change-animation setting.
 */
public class SimpleItemAnimator {
    private boolean supportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }
}

package androidx.activity;

/**
 * Stand-in for AndroidX Activity's OnBackPressedDispatcher: with no callbacks registered, Back runs
 * the fallback the activity gave it.
 */
public class OnBackPressedDispatcher {
    private final Runnable fallbackOnBackPressed;

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
    }

    public void onBackPressed() {
        fallbackOnBackPressed.run();
    }
}

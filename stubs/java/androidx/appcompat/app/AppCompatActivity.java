package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Stand-in for AndroidX AppCompat's AppCompatActivity: a plain Activity with the framework action
 * bar as the support action bar and a back dispatcher that finishes the activity.
 */
public class AppCompatActivity extends Activity {
    private OnBackPressedDispatcher onBackPressedDispatcher;

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    /** Back through the dispatcher finishes the activity; it does not call onBackPressed. */
    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        if (onBackPressedDispatcher == null) {
            onBackPressedDispatcher = new OnBackPressedDispatcher(this::finish);
        }
        return onBackPressedDispatcher;
    }
}

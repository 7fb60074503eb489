/*
 * Boots the app's launcher activity under Robolectric and advances the main looper three seconds,
 * so that a timed hand-off to another activity gets recorded. If one was recorded, it starts that
 * next activity itself. It then prints every visible, non-empty text of the resulting screen.
 * Finally it renders the decor view into a 1080×1920 bitmap and writes it as a PNG named after the
 * activity class.
 */
package com.dorledor.videocompressor.fastvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part, not a test: starts the activity the manifest marks MAIN/LAUNCHER, lets the
 * splash delay pass, prints the texts of the screen that shows and saves a PNG of it under
 * target/. Run with: mvn -B -ntp test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launcher {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = start(launch);
        // Only main-looper tasks due within these 3 seconds run, so a longer delay would leave the
        // first screen as the one captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric only records the started intent and does not launch it, which is why start
        // is called on it by hand.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            screen = start(next);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // 1080×1920 pixels is the configured w360dp-h640dp screen at xxhdpi's factor of 3 (360×3,
        // 640×3).
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        // A null intent, for example when no launcher activity exists, or one without an explicit
        // component, throws NullPointerException here. asSubclass throws ClassCastException when
        // the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void printTexts(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so a visible child
        // inside a gone parent is not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Robolectric tests of the launch flow and MainActivity. The splash screen starts home after three
 * seconds and reloads the interstitial, and home asks for storage permission and quits if it is
 * denied. Each tool opens VideoListActivity with its type, and back opens a rating dialog whose
 * outcome depends on the stars and on connectivity. The static helpers home, rate and find reach
 * the home screen, give a rating by touch and locate a view by its text. Other tests post feedback
 * to a local FeedbackServer and check token logging.
 */
package com.dorledor.videocompressor.fastvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorledor.videocompressor.fastvideo.activity.MycreationActivity;
import com.dorledor.videocompressor.fastvideo.activity.SettingsActivity;
import com.dorledor.videocompressor.fastvideo.activity.SplashScreenActivity;
import com.dorledor.videocompressor.fastvideo.activity.VideoListActivity;
import com.dorledor.videocompressor.fastvideo.utils.Application;
import com.fuzzproductions.ratingbar.RatingBar;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import app.ads.AdmobAdManager;
import app.rating.TokenCompleteListener;
import feedbackserver.FeedbackServer;

import java.net.URI;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs each task that is due now on the main looper, without moving its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Goes through the real launcher path. After three seconds of looper time the splash screen
     * has started MainActivity, and that recorded intent builds the home screen.
     */
    static MainActivity home() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /**
     * Back on home opens ratingDialog. A tap and release in the middle of the chosen star sets the
     * rating, then the dialog's button submits it. The dialog is returned so the caller can read
     * its state.
     */
    static Dialog rate(MainActivity main, int stars) {
        main.onBackPressed();
        idle();
        RatingBar bar = main.ratingDialog.findViewById(R.id.ratingBar);
        // Each star is a fifth of the width, so its centre is at (stars − 0.5) fifths: a 500 px
        // bar with 3 stars gives 2.5 × 100 = 250 px.
        float x = (stars - 0.5f) * bar.getWidth() / 5;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5, 0));
        }
        assertEquals(stars, bar.getRating(), 0);
        main.ratingDialog.findViewById(R.id.button).performClick();
        idle();
        return main.ratingDialog;
    }

    @Test
    public void launcherShowsSplashThenHome() {
        Context context = RuntimeEnvironment.getApplication();
        // Kept to prove that the splash replaces the interstitial with a new object rather than
        // leaving the old one.
        Object before = AdmobAdManager.interstitialAd;
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        // 2900 ms is just before the splash delay ends, so nothing has started yet. The next 100
        // ms reach 3000 ms and start home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNotNull(AdmobAdManager.interstitialAd);
        assertNotSame(before, AdmobAdManager.interstitialAd);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // 111 is the code of home's storage permission request. Denying it (-1) must show the
        // toast and close the app.
        assertEquals(111, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(111, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {-1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions."));
        assertTrue(main.isFinishing());
    }

    @Test
    public void toolsOpenTheirScreens() {
        MainActivity main = home();
        // ids and types are parallel arrays: each tool button must open the video list with the
        // matching "types" extra.
        int[] ids = {R.id.img_compresss, R.id.img_trim, R.id.img_extmp3, R.id.img_ringtoneMaker,
                R.id.img_fastForward, R.id.img_audioMerger};
        String[] types = {"compressor", "trim", "mp3cutter", "ringtone", "fast_forward", "audio_merger"};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("types"));
        }
        main.findViewById(R.id.img_work).performClick();
        assertEquals(MycreationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.img_settings).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void highRatingOpensStoreThenBackFinishes() {
        MainActivity main = home();
        // Five stars go straight to the store page: an ACTION_VIEW intent is started, isRate is
        // stored as true, the dialog closes and home finishes.
        Dialog dialog = rate(main, 5);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dorledor.videocompressor.fastvideo", store.getDataString());
        assertTrue(Application.preferences.getBoolean("isRate", false));
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());

        // isRate is kept in preferences, so a later home screen skips the dialog on back and just
        // finishes, leaving ratingDialog null.
        MainActivity again = home();
        again.onBackPressed();
        assertNull(again.ratingDialog);
        assertTrue(again.isFinishing());
    }

    @Test
    public void lowRatingShowsFeedbackFormAndNotNowFinishes() {
        MainActivity main = home();
        // Three stars with a network show the feedback form and its submit row in place of the
        // rate row, and the app stays open.
        Dialog dialog = rate(main, 3);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.feedback_layout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.feeback_layout_submit).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.rate_submit_layout).getVisibility());
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.dismiss();

        // With the default network marked inactive, two stars only show a connectivity toast and
        // keep the form hidden. not now then closes the dialog and the app without setting isRate.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        Dialog offline = rate(main, 2);
        assertEquals("Please turn on Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, offline.findViewById(R.id.feedback_layout).getVisibility());
        offline.findViewById(R.id.notNow1).performClick();
        assertFalse(offline.isShowing());
        assertTrue(main.isFinishing());
        assertFalse(Application.preferences.getBoolean("isRate", false));
    }

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        MainActivity main = home();
        // The server listens on the port of the app's own feedback URL resource, so the app's
        // request reaches it.
        URI url = URI.create(main.getString(R.string.feedback_url));
        FeedbackServer server = new FeedbackServer(url.getPort(), main.getString(R.string.encryption_key));
        try {
            Dialog dialog = rate(main, 2);
            // Submit with an empty field does nothing: the dialog stays and isRate is left as it
            // was.
            dialog.findViewById(R.id.submit).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(dialog.isShowing());
            assertFalse(Application.preferences.getBoolean("isRate", false));

            ((EditText) dialog.findViewById(R.id.feedback)).setText(" Needs more presets ");
            dialog.findViewById(R.id.submit).performClick();
            // isRate is set at the moment of a non-empty submit, before the request is answered.
            assertTrue(Application.preferences.getBoolean("isRate", false));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertFalse(dialog.isShowing());
            // A thank-you text is searched for anywhere in the content view, and its parent's
            // background must be the app's yellow.
            TextView bar = find(main.findViewById(android.R.id.content), "Thank you for valuable Feedback");
            assertEquals(main.getColor(R.color.yellow), ((ColorDrawable) ((View) bar.getParent()).getBackground()).getColor());

            // Polls until the response is logged, which shows the round trip is over, then checks
            // that exactly one body arrived.
            TestMedia.await(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.startsWith("c: rating====> ")));
            assertEquals(1, server.received.size());
            JSONObject sent = new JSONObject(server.received.get(0));
            assertEquals("2", sent.getString("star"));
            assertEquals("com.dorledor.videocompressor.fastvideo", sent.getString("package"));
            // The feedback text is sent trimmed, without the spaces typed around it.
            assertEquals("Needs more presets", sent.getString("text"));
            assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                    .anyMatch(l -> l.msg.equals("c: rating====> {\"status\":\"ok\",\"received\":" + server.received.get(0).length() + "}")));
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly, visiting children in
     * order, with null if none matches. contentEquals compares any CharSequence, so styled text
     * matches too.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void tokenIsLoggedOnStartAndFailureToo() {
        MainActivity main = home();
        idle();
        // The token logged at startup must equal the one held by the instance ID task.
        assertTrue(ShadowLog.getLogsForTag("TAG").stream()
                .anyMatch(l -> l.msg.equals("InstanceID Token: " + FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getInstanceId().getResult().getToken())));
        // A task failed by hand is given to TokenCompleteListener on the main thread executor.
        // After idling, the listener must log the failure with that very exception object.
        Task<InstanceIdResult> failed = new Task<>();
        Exception cause = new Exception("no service");
        failed.setException(cause);
        failed.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new TokenCompleteListener(main));
        idle();
        assertTrue(ShadowLog.getLogsForTag("TAG").stream()
                .anyMatch(l -> l.msg.equals("getInstanceId failed") && l.throwable == cause));
    }
}

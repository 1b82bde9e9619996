/*
 * Walks through the launch by hand from DeeplinkActivity. walk builds the launcher, then for up to
 * six steps takes the next started screen, opens it and prints its visible texts. It taps
 * entry_positive_button when that view shows and stops at MyUniWbActivity. On a step where nothing
 * was started, walk grants a pending permission request or waits once for a screen. The started
 * and answered fields carry state between steps, and start clears them before a second walk.
 */
package com.quanerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.channel.vivo.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Starts the app from its launcher under Robolectric and walks through its screens (consent,
 * notice, game), doing only the host's part: the user's tap on accept, the system's answer to the
 * permission request, and running the main looper. Prints what each screen shows.
 * Run on request only (the name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartRunner {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== app " + app.getClass().getName() + " started");
        // When the first walk does not reach the game, consent is recorded, and the screen queue
        // and the answered request are reset, so the second walk starts from scratch.
        if (!walk(app)) {
            System.out.println("-- the consent screen cannot show in this build (its colours are hidden strings)."
                    + " A returning player has given consent at an earlier start: FileOpener.accept, as its accept button does.");
            com.libExtention.FileOpener.forActivity(Robolectric.buildActivity(Activity.class).get()).accept();
            started.clear();
            answered = null;
            System.out.println("== the player starts the app again");
            walk(app);
        }
    }

    /** One start from the launcher; true when it reached the game activity. */
    private boolean walk(Application app) throws Exception {
        boolean game = false;
        boolean waited = false;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, DeeplinkActivity.class.getName());
        Activity launcher = Robolectric.buildActivity(DeeplinkActivity.class, launch).setup().get();
        print(launcher);
        // Advances the main looper clock by 600 ms before the first screen is looked for.
        idle(Duration.ofMillis(600));

        Activity current = launcher;
        // Six steps bound the walk, so a flow that keeps starting screens cannot loop forever.
        for (int step = 0; step < 6; step++) {
            Intent next = nextStarted(launcher);
            if (next == null) {
                ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
                // A request is answered only once: comparing it with answered stops the same last
                // request from being granted again on every empty step, and a finishing launcher
                // is left alone.
                if (request != null && request != answered && !launcher.isFinishing()) {
                    answered = request;
                    System.out.println("-- host: the user grants " + String.join(", ", request.requestedPermissions));
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    // Every requested permission is reported as granted, both to the shadow
                    // application and in the result array passed to onRequestPermissionsResult.
                    int[] granted = new int[request.requestedPermissions.length];
                    for (int i = 0; i < granted.length; i++) {
                        granted[i] = PackageManager.PERMISSION_GRANTED;
                    }
                    launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                    waitForScreen(launcher);
                    continue;
                }
                // The single extra wait covers a screen that starts late; a second empty step ends
                // the walk.
                if (!launcher.isFinishing() && !waited) {
                    waited = true;
                    waitForScreen(launcher);
                    continue;
                }
                break;
            }
            // The screen is opened from its intent under its own class; asSubclass throws for a
            // component that is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            try {
                current = Robolectric.buildActivity(type, next).setup().get();
            } catch (RuntimeException e) {
                System.out.println("== " + type.getName() + " could not open: " + e);
                break;
            }
            print(current);
            View accept = current.findViewById(R.id.entry_positive_button);
            if (accept != null && accept.isShown()) {
                System.out.println("-- host: the user taps \"" + ((TextView) accept).getText() + "\"");
                accept.performClick();
                idle(Duration.ofMillis(100));
            }
            // The game activity is matched by class name, which ends the walk with success.
            if (current.getClass().getName().equals("com.unity3d.player.MyUniWbActivity")) {
                game = true;
                break;
            }
        }
        System.out.println("== the launcher is " + (launcher.isFinishing() ? "closed" : "still open"));
        return game;
    }

    /**
     * The last permission request already answered, kept across steps and cleared by start before
     * the second walk.
     */
    private ShadowActivity.PermissionsRequest answered;

    /** The next screen started, oldest first (the permission request's system intent is not a screen). */
    private final java.util.ArrayDeque<Intent> started = new java.util.ArrayDeque<>();

    private Intent nextStarted(Activity launcher) {
        java.util.ArrayList<Intent> fresh = new java.util.ArrayList<>();
        Intent intent;
        // Each call drains the launcher's started intents; inserting each at index 0 reverses the
        // order in which they were drained before they join started, and poll then takes the head.
        while ((intent = shadowOf(launcher).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                fresh.add(0, intent);
            }
        }
        started.addAll(fresh);
        return started.poll();
    }

    /** Runs the main looper until the launcher starts a screen (the remote config is fetched on a thread). */
    private void waitForScreen(Activity launcher) throws InterruptedException {
        // Up to 40 rounds of a 100 ms real sleep plus 100 ms of looper time, about 4 s in all, so
        // work on another thread has time to post its result.
        for (int i = 0; i < 40 && !hasScreen(launcher); i++) {
            Thread.sleep(100);
            idle(Duration.ofMillis(100));
        }
    }

    private boolean hasScreen(Activity launcher) {
        // peek leaves the intent queued for nextStarted; only intents with a component count as
        // screens.
        Intent intent = shadowOf(launcher).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== screen " + activity.getClass().getName());
        System.out.print(texts);
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped with its whole subtree; the non-empty text of each
        // visible TextView is appended in depth-first order.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append("   \"").append(text).append("\"\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

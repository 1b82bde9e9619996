/*
 * Checks two navigation calls of FeedbackServiceImpl on a Robolectric activity. The feedback call
 * must start a chooser that wraps a mail intent carrying the given subject, and the detail call
 * must start the in-app web activity. Started intents are read back from the activity's shadow in
 * the order they were started.
 */
package app.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.melvemex.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FeedbackServiceImplTest {

    /** Feedback opens a mail chooser with the subject; the detail page opens the web activity. */
    @Test
    public void feedbackAndDetailPagesOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackServiceImpl service = new FeedbackServiceImpl();

        service.showFeedback(activity, "Level 3 bug");
        // getNextStartedActivity removes the oldest recorded start, so the chooser has to be read
        // before the detail call records another.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Level 3 bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        service.openDetailScreen(activity, "https://example.invalid/page");
        // Runs the tasks queued on the main looper, so a start that the detail call posted there
        // is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent page = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }
}

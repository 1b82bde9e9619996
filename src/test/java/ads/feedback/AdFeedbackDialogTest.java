/*
 * Robolectric tests of the ad feedback sheet built from a ServerConfig's feedback options. The
 * sheet shows option rows, a complaint entry and cancel. Tapping an option closes the sheet and
 * opens its URL. Tapping the complaint closes it and records a complaint, and FeedbackReporter
 * then refuses a second one for the same ad.
 */
package ads.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import entry.AdInfo;
import entry.ServerConfig;
import report.FeedbackReporter;

@RunWith(RobolectricTestRunner.class)
public class AdFeedbackDialogTest {

    /**
     * Options are given as flat strings that the sheet reads as title and URL pairs.
     */
    private static AdInfo adWithOptions(String id, String... options) {
        AdInfo ad = new AdInfo(id, "pos", "https://example.com", 1);
        ServerConfig config = new ServerConfig(null);
        config.setFeedbackOptions(options);
        ad.setServerConfig(config);
        return ad;
    }

    @Test
    public void sheetShowsOptionsComplaintAndCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Five strings: a titled pair, an untitled pair and a trailing "odd" with no URL. Only the
        // first pair gets a row.
        AdFeedbackDialog sheet = new AdFeedbackDialog(activity,
                adWithOptions("ad-9", "Why this ad", "https://example.com/why", "", "https://x", "odd"));
        sheet.show();
        assertTrue(sheet.dialog.isShowing());
        // option, divider, complaint, separator, cancel (the pair with no title adds nothing)
        assertEquals(5, sheet.container.getChildCount());
        assertEquals("Why this ad", ((TextView) sheet.container.getChildAt(0)).getText().toString());

        sheet.container.getChildAt(0).performClick();
        assertFalse(sheet.dialog.isShowing());
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The option's URL reaches the started activity as its "url" extra.
        assertEquals("https://example.com/why", opened.getStringExtra("url"));
    }

    @Test
    public void complaintIsReportedOnceAndCancelCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the argument typed as Context, this call goes through the constructor that takes a
        // plain Context.
        AdFeedbackDialog sheet = new AdFeedbackDialog((android.content.Context) activity, adWithOptions("ad-10"));
        sheet.show();
        // With no options only complaint, separator and cancel remain, so the complaint is child 0
        // and cancel is child 2.
        assertEquals(3, sheet.container.getChildCount());
        sheet.container.getChildAt(0).performClick();
        assertFalse(sheet.dialog.isShowing());

        // the complaint was taken: the same ad is refused a second time
        final boolean[] accepted = {true};
        FeedbackReporter.getInstance().report("ad-10", new FeedbackReporter.ReportCallback() {
            @Override
            public void onReported(String adId, boolean ok) {
                accepted[0] = ok;
            }
        });
        // The callback has already run when report returns, answering false for the ad that was
        // complained about.
        assertFalse(accepted[0]);

        // The same sheet can be shown again after closing, and tapping cancel closes it.
        sheet.show();
        sheet.container.getChildAt(2).performClick();
        assertFalse(sheet.dialog.isShowing());
    }
}

/*
 * Robolectric tests of three widgets: CenteredDialog turns its size arguments from dp into window
 * pixels, AutoSizeTextView keeps its text size between its own minimum and maximum once drawn, and
 * ViewUtils.addTextLines splits text into JustifiedTextView rows of a layout.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.JustifiedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.dialog.CenteredDialog;
import ui.widget.AutoSizeTextView;
import ui.widget.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class UiWidgetsTest {

    @Test
    public void centeredDialogTakesItsSizeInDp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout content = new LinearLayout(activity);
        int layout = android.R.layout.simple_list_item_1;
        CenteredDialog dialog = new CenteredDialog(activity, 300, ViewGroup.LayoutParams.WRAP_CONTENT, layout, 0);
        float density = activity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.0, 300 dp gives (int)(600 + 0.5) = 600 pixels;
        // at 1.5 it gives 450.
        assertEquals((int) (300 * density + 0.5f), dialog.getWindow().getAttributes().width);
        // WRAP_CONTENT is negative and is passed through as it is, not multiplied by the density.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, dialog.getWindow().getAttributes().height);
        CenteredDialog tall = new CenteredDialog(activity, 100, 200, layout, 0);
        assertEquals((int) (200 * density + 0.5f), tall.getWindow().getAttributes().height);
    }

    @Test
    public void autoSizeTextKeepsItsSizeWithinItsLimits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoSizeTextView view = new AutoSizeTextView(activity);
        // Measuring fixes the view at 60 by 40 pixels before it is drawn onto a bitmap of the same
        // size.
        view.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        Canvas canvas = new Canvas(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1000f);
        view.draw(canvas);
        // A 1000 px request is brought down to the maximum when the view draws.
        assertEquals(view.getmMaxTextSize(), view.getTextSize(), 0.01f);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1f);
        view.draw(canvas);
        // A 1 px request is raised to the minimum in the same way.
        assertEquals(view.getmMinTextSize(), view.getTextSize(), 0.01f);
    }

    @Test
    public void textLinesBecomeRowsOfTheLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout panel = new LinearLayout(activity);
        ViewUtils.addTextLines("two lines", panel);
        // the rows together hold the text (the separator is a hidden string)
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < panel.getChildCount(); i++) {
            assertTrue(panel.getChildAt(i) instanceof JustifiedTextView);
            rows.append(((TextView) panel.getChildAt(i)).getText());
        }
        assertEquals("two lines", rows.toString());
        // A target that is not a ViewGroup is accepted without an exception.
        ViewUtils.addTextLines("ignored", new View(activity));
        // an ad without description adds no row
        int count = panel.getChildCount();
        ViewUtils.addTextLines(null, panel);
        assertEquals(count, panel.getChildCount());
    }
}

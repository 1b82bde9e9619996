/*
 * Exercises two virtual-view widgets. AdTextView shows an ad's detail title inside a FrameLayout,
 * and AdImageView swaps between two bitmaps. The text widget is bound to AdItem2 models built from
 * JSON, then reparsed and rebound, which covers ellipsis and a missing title.
 */
package com.vivo.mobilead.unified.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.model.AdItem2;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.manager.AdManager2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VirtualViewWidgetsTest {

    @Test
    public void ctaTextShowsTheDetailPagesTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AdManager2 is initialised with the application before the widget is created and bound.
        AdManager2.getInstance().init(app, "media-1");
        AdTextView text = new AdTextView(new VafContext(app), new ViewCache());
        text.bindAdModel(new AdItem2(new JSONObject("{\"detail\":{\"title\":\"Play the game\"}}")));
        // The visible TextView is the FrameLayout's child at index 1, so the test depends on that
        // child order.
        TextView shown = (TextView) ((FrameLayout) text.getNativeView()).getChildAt(1);
        assertEquals("Play the game", shown.getText().toString());
        // a template that sets no ellipsis leaves the text whole
        text.onParseValueFinished(1f);
        // After the template parse, no ellipsize mode is set on the shown TextView.
        assertNull(shown.getEllipsize());
        // an ad without title, with HTML text on: the template gives no fallback, and the text is empty
        text.setAttribute(506010071, 1);
        text.bindAdModel(new AdItem2(new JSONObject("{\"detail\":{}}")));
        // The earlier title is not kept: binding a detail with no title replaces the text with the
        // empty string.
        assertEquals("", shown.getText().toString());
    }

    @Test
    public void imageWidgetSwapsBetweenItsTwoFrames() {
        Application app = RuntimeEnvironment.getApplication();
        AdImageView image = new AdImageView(new VafContext(app), new ViewCache());
        // The two bitmaps differ in size (4x4 and 6x6), and assertSame checks object identity, so
        // each frame is told apart exactly.
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        image.setBitmaps(new Bitmap[]{first, second});
        // showFirstFrame puts the bitmap at index 0 into the ImageView as a BitmapDrawable, and
        // showSecondFrame puts index 1 there.
        image.showFirstFrame();
        assertSame(first, ((BitmapDrawable) ((ImageView) image.getNativeView()).getDrawable()).getBitmap());
        image.showSecondFrame();
        assertSame(second, ((BitmapDrawable) ((ImageView) image.getNativeView()).getDrawable()).getBitmap());
    }
}

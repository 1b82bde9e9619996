/*
 * Checks how VafLayoutUtils.calcScale turns the asked native-express width into a scale factor
 * relative to the screen width in dp. The Robolectric screen is fixed at 400 by 800 dp.
 */
package com.vivo.mobilead.unified.base.layout;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class VafLayoutUtilsTest {

    @Test
    public void scaleFollowsTheAskedWidthWithinTypeAndScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // screenDp is read back through DensityUtils.px2dip so that the expected values follow any
        // rounding done in that conversion.
        int screenDp = DensityUtils.px2dip(app, app.getResources().getDisplayMetrics().widthPixels);
        AdParams any = new AdParams.Builder("p").build();
        // No width is set, so the expected scale is 360 over the screen width: 360 / 400 = 0.9 on
        // this screen.
        assertEquals(360f / screenDp, VafLayoutUtils.calcScale(any, app, 1), 0.001f);
        AdParams narrow = new AdParams.Builder("p").setNativeExpressWidth(100).build();
        // An asked width of 100 with type 7 expects 131 over the screen width. A narrow width is
        // raised, so 131 / 400 ≈ 0.33 here.
        assertEquals(131f / screenDp, VafLayoutUtils.calcScale(narrow, app, 7), 0.001f);
        AdParams wide = new AdParams.Builder("p").setNativeExpressWidth(5000).build();
        // An asked width far beyond the screen is capped at a scale of exactly 1.
        assertEquals(1f, VafLayoutUtils.calcScale(wide, app, 1), 0.001f);
        // Null params fall back to 1, and the zero tolerance demands that value exactly.
        assertEquals(1f, VafLayoutUtils.calcScale(null, app, 1), 0f);
    }
}

/*
 * Checks ColorCutQuantizer's swatches. When the distinct colours fit within the asked maximum,
 * each becomes a swatch with its pixel count. When there are more, they are cut into that many
 * non-empty boxes. Filters drop colours before any swatch is made.
 */
package com.vivo.mobilead.util.palette;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorCutQuantizerTest {

    private static int[] pixels(int red, int green, int blue) {
        int[] px = new int[red + green + blue];
        for (int i = 0; i < px.length; i++) {
            // Fills red first, then green, then blue. For example, pixels(30, 0, 10) makes indices
            // 0 to 29 red, indices 30 to 39 blue, and none green.
            px[i] = i < red ? Color.RED : i < red + green ? Color.GREEN : Color.BLUE;
        }
        return px;
    }

    @Test
    public void fewColoursBecomeOneSwatchEach() {
        List<Palette.Swatch> swatches = new ColorCutQuantizer(pixels(30, 0, 10), 16, null).getSwatches();
        // Two colours with a maximum of 16 give two swatches whose populations cover all 40
        // pixels.
        assertEquals(2, swatches.size());
        int total = 0;
        for (Palette.Swatch s : swatches) {
            total += s.getPopulation();
            // The swatch with red above 240 is the red one and must count its 30 pixels.
            if (Color.red(s.getRgb()) > 240) {
                assertEquals(30, s.getPopulation());
            }
        }
        assertEquals(40, total);
    }

    @Test
    public void moreColoursThanAskedAreCutIntoNonEmptyBoxes() {
        // Three colours with a maximum of 2 are cut into two boxes that still cover all 52 pixels,
        // 50 red plus 1 green plus 1 blue.
        List<Palette.Swatch> swatches = new ColorCutQuantizer(pixels(50, 1, 1), 2, null).getSwatches();
        assertEquals(2, swatches.size());
        assertEquals(52, swatches.get(0).getPopulation() + swatches.get(1).getPopulation());
    }

    @Test
    public void filtersDropColours() {
        Palette.Filter noBlue = new Palette.Filter() {
            @Override
            public boolean isAllowed(int rgb, float[] hsl) {
                // Rejects any hue within 1 degree of 240, the hue of pure blue.
                return Math.abs(hsl[0] - 240f) > 1f;
            }
        };
        List<Palette.Swatch> swatches = new ColorCutQuantizer(pixels(30, 0, 10), 16, new Palette.Filter[]{noBlue}).getSwatches();
        // Only the red swatch is left, with its 30 pixels and no blue component.
        assertEquals(1, swatches.size());
        assertEquals(0, Color.blue(swatches.get(0).getRgb()));
        assertEquals(30, swatches.get(0).getPopulation());
    }
}

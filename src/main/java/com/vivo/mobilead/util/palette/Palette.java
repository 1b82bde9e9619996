package com.vivo.mobilead.util.palette;

import android.graphics.Color;

/** The colour-palette parts the quantizer hands back and asks: a swatch of one colour, and a colour filter. */
public class Palette {

    /** One colour of a picture and how many of its pixels have it. */
    public static final class Swatch {
        private final int rgb;
        private final int population;
        private float[] hsl;

        public Swatch(int color, int population) {
            this.rgb = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }

        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
                ColorUtils.colorToHsl(rgb, hsl);
            }
            return hsl;
        }
    }

    /** Decides whether a colour may stand in the palette. */
    public interface Filter {
        boolean isAllowed(int rgb, float[] hsl);
    }
}

package app.display;

/** The conversions of display.DensityUtils2 under this package's name. */
public class DensityUtils2 extends display.DensityUtils2 {
}

package app.util;

/** The dp/px conversions of com.vivo.mobilead.util.DensityUtils under this package's name. */
public class DensityUtils extends com.vivo.mobilead.util.DensityUtils {
}

package graphics;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

import java.util.Locale;

/** Turns a layer's xfermode attribute (a PorterDuff mode name such as "src_in") into an Xfermode; null keeps the default. */
public class XfermodeParser {
    public static Xfermode parse(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        try {
            return new PorterDuffXfermode(PorterDuff.Mode.valueOf(name.trim().toUpperCase(Locale.ROOT)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

/*
 * Base type for the ROM name and version providers, plus a factory that picks a subclass from the
 * lowercased Build.BRAND. Callers get an instance from create() and then call the two abstract
 * getters. The subclasses keep no state beyond TAG.
 */
package device.rom;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.Build;
import android.text.TextUtils;

public abstract class RomInfo {
    /**
     * Set per instance to the concrete subclass's simple name, for example "ModernRomInfo".
     */
    public final String TAG = getClass().getSimpleName();

    public abstract String getRomName();
    public abstract String getRomVersion();

    public static RomInfo create() {
        // The checks run in order, and the first brand constant that matches decides the subclass.
        String manufacturer = Build.BRAND.toLowerCase();
        if (TextUtils.equals(manufacturer, StringDecoder.decode(new byte[]{}, 244))) {
            return new VersionRomInfo();
        }
        if (TextUtils.equals(manufacturer, StringDecoderB.decode(new byte[]{}, 240)) ||
            TextUtils.equals(manufacturer, StringDecoder.decode(new byte[]{}, 151))) {
            return new ModernRomInfo();
        }
        if (TextUtils.equals(manufacturer, StringDecoderB.decode(new byte[]{}, 212)) ||
            TextUtils.equals(manufacturer, StringDecoder.decode(new byte[]{}, 195))) {
            return new LegacyRomInfo();
        }
        if (TextUtils.equals(manufacturer, StringDecoderB.decode(new byte[]{}, 220)) ||
            TextUtils.equals(manufacturer, StringDecoderB.decode(new byte[]{}, 58)) ||
            TextUtils.equals(manufacturer, StringDecoderB.decode(new byte[]{}, 32))) {
            return new AltRomInfo();
        }

        if (TextUtils.equals(manufacturer, StringDecoder.decode(new byte[]{}, 59))) {
            return new PlainRomInfo();
        }
        // Any brand that matches none of the constants falls through to this default.
        return new DefaultRomInfo();
    }
}

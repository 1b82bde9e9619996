/*
 * Supplies the ROM name and version for one brand branch of RomInfo.create. The name comes from a
 * ModuleDispatcher lookup, with a second key used as a fallback.
 */
package device.rom;

import app.support.ModuleDispatcher;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

public class AltRomInfo extends RomInfo {
    @Override
    public String getRomName() {
        String modified = StringDecoder.decode(new byte[]{}, 145);
        String modified2 = ModuleDispatcher.resolve(StringDecoderB.decode(new byte[]{}, 246));
        // If the first lookup equals a fixed decoded value, the name is resolved from the other
        // key instead.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 248), modified2)) {
            modified2 = ModuleDispatcher.resolve(modified);
        }
        // drop the first character
        return modified2.substring(1);
    }

    @Override
    public String getRomVersion() {
        return StringDecoderB.decode(new byte[]{}, 121);
    }
}

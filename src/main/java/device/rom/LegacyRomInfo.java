/*
 * Resolves the ROM name from a primary key and falls back to a secondary key when the result
 * equals a fixed value. The version is a constant.
 */
package device.rom;

import app.support.ModuleDispatcher;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

public class LegacyRomInfo extends RomInfo {
    @Override
    public String getRomName() {
        String modified = StringDecoder.decode(new byte[]{}, 228);
        String modified2 = ModuleDispatcher.resolve(StringDecoderB.decode(new byte[]{}, 33));
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 28), modified2)) {
            modified2 = ModuleDispatcher.resolve(modified);
        }
        // Unlike AltRomInfo, the resolved name is returned without trimming.
        return modified2;
    }

    @Override
    public String getRomVersion() {
        return StringDecoderB.decode(new byte[]{}, 154);
    }
}

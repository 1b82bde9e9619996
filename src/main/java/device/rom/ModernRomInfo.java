/*
 * Builds the ROM name and version for two brand values that RomInfo.create maps here. Each result
 * mixes ModuleDispatcher lookups with decoded constants.
 */
package device.rom;

import app.support.ModuleDispatcher;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

public class ModernRomInfo extends RomInfo {
    @Override
    public String getRomName() {
        String modified = StringDecoder.decode(new byte[]{}, 17);
        String modified2 = ModuleDispatcher.resolve(StringDecoderB.decode(new byte[]{}, 166));
        if (TextUtils.equals(StringDecoderB.decode(new byte[]{}, 38), modified2)) {
            modified2 = ModuleDispatcher.resolve(modified);
        }
        // After the fallback check, every occurrence of a decoded substring is removed from the
        // name.
        return modified2.replace(StringDecoderB.decode(new byte[]{}, 196), "");
    }

    @Override
    public String getRomVersion() {
        String fallbackPrefix = StringDecoderB.decode(new byte[]{}, 136);
        String matchedPrefix = StringDecoder.decode(new byte[]{}, 121);
        String suffixKey = StringDecoderB.decode(new byte[]{}, 63);
        String value = ModuleDispatcher.resolve(StringDecoderB.decode(new byte[]{}, 90));
        // When the looked-up value equals a decoded marker, the version is matchedPrefix, a
        // separator and a second lookup. Otherwise it is fallbackPrefix, another separator and the
        // value itself.
        return TextUtils.equals(StringDecoder.decode(new byte[]{}, 177), value) ?
                matchedPrefix + StringDecoder.decode(new byte[]{}, 233) + ModuleDispatcher.resolve(suffixKey) :
                fallbackPrefix + StringDecoder.decode(new byte[]{}, 180) + value;
    }
}

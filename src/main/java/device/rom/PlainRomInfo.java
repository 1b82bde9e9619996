/*
 * Returns the ROM name and version as two direct ModuleDispatcher lookups, with no fallback or
 * post-processing.
 */
package device.rom;

import app.support.ModuleDispatcher;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

public class PlainRomInfo extends RomInfo {
    @Override
    public String getRomName() {
        return ModuleDispatcher.resolve(StringDecoderB.decode(new byte[]{}, 0));
    }

    @Override
    public String getRomVersion() {
        return ModuleDispatcher.resolve(StringDecoder.decode(new byte[]{}, 8));
    }
}

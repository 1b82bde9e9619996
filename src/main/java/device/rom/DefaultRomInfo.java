/*
 * Used by RomInfo.create when no brand matches. The name is a single ModuleDispatcher lookup, and
 * the version is the raw Build.BRAND.
 */
package device.rom;

import app.support.ModuleDispatcher;

import app.strings2.StringDecoderB;

import android.os.Build;

public class DefaultRomInfo extends RomInfo {
    @Override
    public String getRomName() {
        return ModuleDispatcher.resolve(StringDecoderB.decode(new byte[]{}, 8));
    }

    @Override
    public String getRomVersion() {
        return Build.BRAND;
    }
}

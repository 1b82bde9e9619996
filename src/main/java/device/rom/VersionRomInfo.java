/*
 * Gets the ROM name by removing a version lookup plus a suffix from a second lookup. It then maps
 * the name's leading number to one of two version constants.
 */
package device.rom;

import app.support.ModuleDispatcher;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

public class VersionRomInfo extends RomInfo {
    @Override
    public String getRomName() {
        String build_version = ModuleDispatcher.resolve(StringDecoder.decode(new byte[]{}, 81));
        String modified = ModuleDispatcher.resolve(StringDecoder.decode(new byte[]{}, 250));
        return modified.replace(build_version + StringDecoderB.decode(new byte[]{-57}, 231), "");
    }

    @Override
    public String getRomVersion() {
        int verStr;
        try {
            // A failure in the lookup, the split or the parse, such as a non-numeric leading part,
            // is caught and returns a fixed string.
            String rom = getRomName();
            String version = rom.split(StringDecoderB.decode(new byte[]{}, 224))[0];
            verStr = Integer.parseInt(version);
        } catch (Exception e) {
            e.printStackTrace();
            return StringDecoder.decode(new byte[]{}, 89);
        }
        // A leading number of 6 or higher selects the first constant; 5 or lower selects the
        // second.
        if (verStr > 5) {
            return StringDecoder.decode(new byte[]{50, 53, 98, 68, 105, 103, 61, 61, 10}, 158);
        } else {
            return StringDecoderB.decode(new byte[]{-110, -13, -127, -20, -125, -19, -108, -37, -120}, 218);
        }
    }
}

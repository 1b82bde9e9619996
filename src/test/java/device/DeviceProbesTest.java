/*
 * Checks two device probes under Robolectric. An unrecognised brand should get the default ROM
 * probe, and refreshing the device info should copy Build's brand, model and release version into
 * its fields.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import device.info.DeviceInfo;
import device.rom.DefaultRomInfo;
import device.rom.RomInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceProbesTest {

    @Test
    public void unknownBrandGetsTheDefaultRomProbe() {
        // Build.BRAND is set through reflection because it is a static final field with no setter.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "SomeBrand");
        RomInfo rom = RomInfo.create();
        assertTrue(rom instanceof DefaultRomInfo);
        // The default probe reports the brand as its ROM version.
        assertEquals("SomeBrand", rom.getRomVersion());
        // the ROM-name property is read through the system-property reader (never null)
        assertTrue(rom.getRomName() != null);
    }

    @Test
    public void refreshFillsTheBuildFields() {
        DeviceInfo info = DeviceInfo.getInstance();
        // refreshInfo reads the current Build values into the instance's public fields.
        info.refreshInfo();
        assertEquals(Build.BRAND, info.brand);
        assertEquals(Build.MODEL, info.deviceModel);
        assertEquals(Build.VERSION.RELEASE, info.releaseVersion);
    }
}

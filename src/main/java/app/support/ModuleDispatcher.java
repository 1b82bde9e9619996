package app.support;

import com.sdk.binder.RomDetector;

/** Reads a system property by name for the ROM probes in device.rom. */
public class ModuleDispatcher {
    public static String resolve(String key) {
        return RomDetector.getSystemProperty(key);
    }
}

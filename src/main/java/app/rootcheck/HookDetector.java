/*
 * Reports hooking when any class from a fixed list of six names can be loaded through
 * Class.forName in this process.
 */
package app.rootcheck;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import java.util.ArrayList;
import java.util.List;

public class HookDetector {

    public static boolean checkHookClasses() {
        for (String className : getHookClassNames()) {
            try {
                Class.forName(className);
                // The first class that loads ends the scan, so later names are never tried.
                return true;
            } catch (ClassNotFoundException e) {
                // A missing class is only logged and the loop moves on, so false means none of the
                // six names loaded.
                EnvLogger.logError(StringDecoderB.decode(new byte[]{}, 146) + className);
            }
        }
        return false;
    }

    public static boolean isHooked() {
        return checkHookClasses();
    }

    public static List<String> getHookClassNames() {
        List<String> classNames = new ArrayList<>();
        classNames.add(StringDecoderB.decode(new byte[]{}, 129));
        classNames.add(StringDecoderB.decode(new byte[]{}, 150));
        classNames.add(StringDecoderB.decode(new byte[]{}, 42));
        classNames.add(StringDecoder.decrypt2(new byte[]{}, 155));
        classNames.add(StringDecoder.decrypt2(new byte[]{}, 183));
        classNames.add(StringDecoder.decrypt2(new byte[]{}, 90));
        return classNames;
    }
}

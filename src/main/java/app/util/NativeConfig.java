/*
 * Reads a string and an int through fixed calls into gdtadv.
 */
package app.util;

import yaq.gdtadv;

public class NativeConfig {
    public static final String getStringResult() {
        return (String) gdtadv.getobjresult(374, 1);
    }
    public static int getIntResult() {
        return gdtadv.getIresult(378, 1);
    }
}

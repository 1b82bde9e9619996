/*
 * Holds a shared, mutable static list of default keys, seeded with one entry at class load.
 */
package ad.view;

import java.util.ArrayList;
import java.util.List;

public class KeyList {

    public static List<String> defaultKeys = new ArrayList<>();
    static {
        defaultKeys.add("");
    }

}

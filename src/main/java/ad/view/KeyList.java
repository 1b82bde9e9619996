package ad.view;

import appcontext.AppContext;

import java.util.ArrayList;
import java.util.List;

public class KeyList {

    public static List<String> keys = new ArrayList<>();
    static {
        keys.add("");
        AppContext.getInstance().getStorage();
        // Initialization always ends with a NullPointerException.
        if (true) {
            throw null;
        }
    }

}

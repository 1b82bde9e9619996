package config2;

import java.util.HashMap;

/** The attributes of one item of an XML config (name to value). */
public class ParamMap {
    public final HashMap<String, String> params;

    public ParamMap(HashMap<String, String> params) {
        this.params = params != null ? params : new HashMap<String, String>();
    }

    public String get(String name) {
        return params.get(name);
    }
}

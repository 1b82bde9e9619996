package com.vivo.unionsdk.check;

/** A named value the app must declare (a meta-data entry). */
public class ComponentItem extends ComponentInfo {
    private final String value;

    public ComponentItem(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

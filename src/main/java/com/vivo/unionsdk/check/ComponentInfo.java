/*
 * Holds a component's name, fixed at construction, along with a numeric type and icon that stay 0
 * until set.
 */
package com.vivo.unionsdk.check;

/** A component named in the manifest or in the SDK's component list. */
public class ComponentInfo {
    private final String name;
    private int type;
    private int icon;

    public ComponentInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same value as getName, because no separate class name is kept.
     */
    public String getClassName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "ComponentInfo{" + name + '}';
    }
}

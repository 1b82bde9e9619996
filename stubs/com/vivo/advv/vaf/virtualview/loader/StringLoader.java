// Stand-in for the VirtualView renderer (com.vivo.advv), which can't be had: gives each attribute name a stable id.
package com.vivo.advv.vaf.virtualview.loader;

public class StringLoader {
    public int getStringId(String name, boolean create) {
        return name == null ? 0 : name.hashCode();
    }
}

// Stand-in for the VirtualView renderer (com.vivo.advv), which can't be had: keeps the bound expressions of each view's attributes (view, attribute key, expression, value type).
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

public class ViewCache {
    public static class Item {
        public final ViewBase view;
        public final int key;
        public final String expression;
        public final int valueType;

        Item(ViewBase view, int key, String expression, int valueType) {
            this.view = view;
            this.key = key;
            this.expression = expression;
            this.valueType = valueType;
        }
    }

    private final List<Item> items = new ArrayList<>();

    public void put(ViewBase view, int key, String expression, int valueType) {
        items.add(new Item(view, key, expression, valueType));
    }
}

/*
 * Holds one manifest component's class name, passed up to ComponentInfo, together with its theme
 * resource and the intent filters collected for it. ManifestReader fills it from parsed activities
 * and receivers.
 */
package com.vivo.unionsdk.check;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.IntentFilter;

import java.util.ArrayList;

public class ActivityInfo2 extends ComponentInfo {
    private int theme;
    /**
     * Created empty and never reassigned, so getFilters returns the same live list that addFilter
     * appends to and toString prints. Null filters are skipped.
     */
    private ArrayList<IntentFilter> filters = new ArrayList<>();

    public ActivityInfo2(String clsName) {
        super(clsName);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 132) + getClassName()
                + StringDecoderB.decode(new byte[]{}, 73) + filters
                + StringDecoder.decode(new byte[]{}, 123);
    }

    public void addFilter(IntentFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    public ArrayList<IntentFilter> getFilters() {
        return filters;
    }

    public int getTheme() {
        return theme;
    }
}

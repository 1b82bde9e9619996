package com.vivo.ad.b;

import android.content.Context;
import android.view.View;

/**
 * A list row for one item: {@link #d()} builds the row's views once, {@link #a()} fills them from the item
 * that {@link #c()} returns.
 */
public abstract class a_2<T> {
    protected final Context c;
    private T item;
    private View view;

    public a_2(Context context) {
        this.c = context;
    }

    public abstract void a();

    public abstract View d();

    public T c() {
        return item;
    }

    /** Shows {@code item} in the row (building the row on first use) and returns the row. */
    public View a(T item) {
        this.item = item;
        if (view == null) {
            view = d();
        }
        if (view != null) {
            a();
        }
        return view;
    }
}

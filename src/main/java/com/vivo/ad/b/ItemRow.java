package com.vivo.ad.b;

import android.content.Context;
import android.view.View;

/**
 * A list row for one item: {@link #createView()} builds the row's views once, {@link #bindItem()} fills
 * them from the item that {@link #getItem()} returns.
 */
public abstract class ItemRow<T> {
    protected final Context context;
    private T item;
    private View view;

    public ItemRow(Context context) {
        this.context = context;
    }

    public abstract void bindItem();

    public abstract View createView();

    public T getItem() {
        return item;
    }

    /** Shows {@code item} in the row (building the row on first use) and returns the row. */
    public View showItem(T item) {
        this.item = item;
        if (view == null) {
            view = createView();
        }
        if (view != null) {
            bindItem();
        }
        return view;
    }
}

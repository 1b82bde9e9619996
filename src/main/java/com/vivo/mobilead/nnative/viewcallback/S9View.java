package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of a native ad's layout (kind 9), so the click code can tell the views apart. */
public interface S9View {
}

package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view of a native ad's layout (kind 8), so the click code can tell the views apart. */
public interface S8View {
}

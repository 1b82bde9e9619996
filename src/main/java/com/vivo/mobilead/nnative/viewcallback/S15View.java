package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view that shows an app ad's facts (end card, five-element row). */
public interface S15View {
}

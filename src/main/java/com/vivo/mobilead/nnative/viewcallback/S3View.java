package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view that shows an ad's whole card (full-screen end card, ad item). */
public interface S3View {
}

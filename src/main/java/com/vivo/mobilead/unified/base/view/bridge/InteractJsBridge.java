package com.vivo.mobilead.unified.base.view.bridge;

/** The script bridge of an interactive ad page; each page's bridge adds the calls its page makes. */
public abstract class InteractJsBridge {
}

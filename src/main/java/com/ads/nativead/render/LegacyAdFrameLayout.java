/*
 * Deprecated FrameLayout subclass for legacy ad media, adding no behavior.
 */
package com.ads.nativead.render;

import android.widget.FrameLayout;

/**
 * 传统广告媒体容器
 */
@Deprecated
public class LegacyAdFrameLayout extends FrameLayout {

  protected LegacyAdFrameLayout() {
      super(null);
  }

}

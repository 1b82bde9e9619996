/*
 * Deprecated FrameLayout subclass for ad media that adds nothing to FrameLayout's own behavior.
 */
package com.ads.nativead.render;

import android.widget.FrameLayout;

/**
 * 广告媒体容器
 *
 */
@Deprecated
public class AdFrameLayout extends FrameLayout {

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

protected AdFrameLayout(){
    super(null);
}
}

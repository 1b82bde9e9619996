/*
 * Runnable that passes the stored share map, by reference, to AdSdk.share when run.
 */
package com.game.sdk;

import java.util.HashMap;

public class ShareTask3 implements Runnable {
  public final HashMap shareParams;
  public ShareTask3(HashMap params) { shareParams = params; }

  @Override
  public void run() {
    AdSdk.getInstance().share(shareParams);
  }
}

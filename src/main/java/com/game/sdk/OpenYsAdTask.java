/*
 * Runnable holding an ad id and three integers, which it passes in the same order to
 * AdSdk.openYsAd when run.
 */
package com.game.sdk;

public class OpenYsAdTask implements Runnable {
  public final String adId; public final int xPos; public final int yPos; public final int zPos;
  public OpenYsAdTask(String adName, int x, int y, int z) {
    adId = adName; xPos = x; yPos = y; zPos = z;
  }

  @Override
  public void run() {
    AdSdk.getInstance().openYsAd(adId, xPos, yPos, zPos);
  }
}

package com.game.sdk;

public class OpenYsAdTask implements Runnable {
  public final String adId; public final int xPos; public final int yPos; public final int zPos;
  public OpenYsAdTask(String str, int i, int i2, int i3) {
    adId = str; xPos = i; yPos = i2; zPos = i3;
  }

  @Override
  public void run() {
    AdSdk.getInstance().openYsAd(adId, xPos, yPos, zPos);
  }
}

package com.vivo.mobilead.listener;

/**
 * What an ad view tells the anti-fraud report about how it is shown: the on-screen bounds, covered share
 * and opacity of the ad, its button and its close control.
 */
public interface AdDisplayInfo {
    String getAdCoordinate();

    String getBtnCoordinate();

    String getCloseCoordinate();

    String getAdAreaCover();

    String getCloseAreaCover();

    String getAdAlpha();

    String getBtnAlpha();

    int getCloseAlpha();
}
